/*
 * Applies a mute flag sent by the server on the client. The flag is saved to the player's voice
 * profile capability and then pushed into voice chat, with the steps chosen by
 * VoiceVersionCheck.isNewVersion().
 */
package valnedor.voiceutils.packets.client;

import valnedor.voiceutils.VoiceUtils;
import valnedor.voiceutils.module.utils.voicechat.VoiceVersionCheck;
import valnedor.voiceutils.module.utils.capability.VoiceProfileProvider;
import valnedor.voiceutils.packets.Packets;

import mchorse.mclib.network.ClientMessageHandler;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ClientHandlerMute extends ClientMessageHandler<Packets.Mute>
{
    @Override
    @SideOnly(Side.CLIENT)
    public void run(EntityPlayerSP player, Packets.Mute message)
    {
        boolean mute = message.getMute();
        VoiceUtils.logger.info("CLIENT: Received PacketMute with value: " + mute);

        try
        {
            // Salva nella capability
            VoiceProfileProvider.get(player).setMuted(mute);

            // Applica in base alla versione di Voice Chat
            if (VoiceVersionCheck.isNewVersion())
            {
                // Versione nuova (2.5.0+)
                de.maxhenkel.voicechat.voice.client.ClientManager.getPlayerStateManager().setMuted(mute);
                // Alongside the live player state set above, the value is persisted in the config;
                // the old-version path below writes only this config value.
                de.maxhenkel.voicechat.VoicechatClient.CLIENT_CONFIG.muted.set(mute).save();
                VoiceUtils.logger.info("CLIENT: Applied mute for new Voice Chat version (2.5.0+)");
            }
            else
            {
                // Versione vecchia (2.4.13)

                de.maxhenkel.voicechat.VoicechatClient.CLIENT_CONFIG.muted.set(mute).save();
                VoiceUtils.logger.info("CLIENT: Applied mute for old Voice Chat version (2.4.13)");
            }

            VoiceUtils.logger.info("CLIENT: Mute state applied successfully");
        }
        catch (Exception e)
        {
            // Any failure, including one after the capability was already updated, is only logged,
            // so the capability and voice chat can disagree.
            VoiceUtils.logger.error("CLIENT: Error applying mute state", e);
        }
    }
}
