/*
 * Applies a device choice sent by the server. The flag picks microphone or speaker, the name goes
 * to SimpleVoiceChatIntegration, and the boolean it returns decides whether success or an error is
 * logged.
 */
package valnedor.voiceutils.packets.client;

import valnedor.voiceutils.VoiceUtils;
import valnedor.voiceutils.module.utils.voicechat.SimpleVoiceChatIntegration;
import valnedor.voiceutils.packets.Packets;

import mchorse.mclib.network.ClientMessageHandler;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ClientHandlerDeviceSelection extends ClientMessageHandler<Packets.DeviceSelection>
{
    @Override
    @SideOnly(Side.CLIENT)
    public void run(EntityPlayerSP player, Packets.DeviceSelection message)
    {
        String device = message.getDeviceName();
        // kind only feeds the log text; the branch below tests the flag again.
        String kind = message.isMicrophone() ? "microphone" : "speaker";
        VoiceUtils.logger.info("CLIENT: Received DeviceSelection for " + kind + ": " + device);

        // The integration writes the client's own voice chat config; the player is not needed there
        boolean applied = message.isMicrophone()
            ? SimpleVoiceChatIntegration.setMicrophone(null, device)
            : SimpleVoiceChatIntegration.setSpeaker(null, device);

        // A false result is only logged. This handler sends nothing back, so the server gets no
        // reply saying the device was not set.
        if (applied)
        {
            VoiceUtils.logger.info("CLIENT: " + kind + " set to: " + device);
        }
        else
        {
            VoiceUtils.logger.error("CLIENT: Could not set " + kind + " to: " + device);
        }
    }
}
