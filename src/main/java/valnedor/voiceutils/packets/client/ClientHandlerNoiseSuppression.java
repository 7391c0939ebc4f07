/*
 * Turns noise suppression on or off on the client. It stores the flag in the player's voice
 * profile, then writes it to Simple Voice Chat's denoiser setting and saves the config.
 */
package valnedor.voiceutils.packets.client;

import valnedor.voiceutils.VoiceUtils;
import valnedor.voiceutils.module.utils.capability.VoiceProfileProvider;
import valnedor.voiceutils.packets.Packets;

import mchorse.mclib.network.ClientMessageHandler;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ClientHandlerNoiseSuppression extends ClientMessageHandler<Packets.NoiseSuppression>
{
    @Override
    @SideOnly(Side.CLIENT)
    public void run(EntityPlayerSP player, Packets.NoiseSuppression message)
    {
        boolean enabled = message.getEnabled();
        VoiceUtils.logger.info("CLIENT: Received NoiseSuppression with value: " + enabled);

        try
        {
            // Profile first, config second. If the config write throws, the profile keeps the new
            // value while the config does not.
            VoiceProfileProvider.get(player).setNoiseSuppression(enabled);

            // The denoiser entry is the same in both Voice Chat versions
            de.maxhenkel.voicechat.VoicechatClient.CLIENT_CONFIG.denoiser.set(enabled).save();

            VoiceUtils.logger.info("CLIENT: Noise suppression set to: " + enabled);
        }
        catch (Exception e)
        {
            // The full exception with its stack trace is passed to the logger, not just its
            // message.
            VoiceUtils.logger.error("CLIENT: Error setting noise suppression", e);
        }
    }
}
