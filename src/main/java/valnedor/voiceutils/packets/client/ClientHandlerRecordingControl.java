/*
 * Turns a recording-control packet into a call on VoiceVersionCheck: START and STOP set the
 * recording flag, and RESTART calls its restart method.
 */
package valnedor.voiceutils.packets.client;

import valnedor.voiceutils.VoiceUtils;
import valnedor.voiceutils.module.utils.voicechat.VoiceVersionCheck;
import valnedor.voiceutils.packets.Packets;

import mchorse.mclib.network.ClientMessageHandler;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ClientHandlerRecordingControl extends ClientMessageHandler<Packets.RecordingControl>
{
    @Override
    @SideOnly(Side.CLIENT)
    public void run(EntityPlayerSP player, Packets.RecordingControl message)
    {
        VoiceUtils.logger.info("Received recording control packet: " + message.getAction());

        try
        {
            // There is no default case, so any other action does nothing; a null action makes the
            // switch throw a NullPointerException, which the catch logs.
            switch (message.getAction())
            {
                case START:
                    VoiceVersionCheck.setRecording(true);
                    break;
                case STOP:
                    VoiceVersionCheck.setRecording(false);
                    break;
                case RESTART:
                    VoiceVersionCheck.restartRecording();
                    break;
            }
        }
        catch (Exception e)
        {
            // Only the exception message is logged, without a stack trace.
            VoiceUtils.logger.error("Failed to process recording control: " + e.getMessage());
        }
    }
}
