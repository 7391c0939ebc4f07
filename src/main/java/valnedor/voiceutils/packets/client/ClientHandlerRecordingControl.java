package valnedor.voiceutils.packets.client;

import valnedor.voiceutils.VoiceUtils;
import valnedor.voiceutils.api.voicechat.VoiceVersionCheck;
import valnedor.voiceutils.packets.PacketRecordingControl;

import mchorse.mclib.network.ClientMessageHandler;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ClientHandlerRecordingControl extends ClientMessageHandler<PacketRecordingControl>
{
    @Override
    @SideOnly(Side.CLIENT)
    public void run(EntityPlayerSP player, PacketRecordingControl message)
    {
        VoiceUtils.logger.info("Received recording control packet: " + message.getAction());

        try
        {
            // Switching on a null action throws. The catch below logs only the message, which may
            // be null.
            switch (message.getAction())
            {
                case START:
                    // Starting, stopping and restarting are all handed to VoiceVersionCheck. An
                    // action with no case does nothing.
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
            VoiceUtils.logger.error("Failed to process recording control: " + e.getMessage());
        }
    }
}
