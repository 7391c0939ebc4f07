/*
 * Handles the server's hide-icons packet on the client by storing the flag in the player's voice
 * profile capability, then writing it into the voice chat client config and saving it. Which
 * config writes run depends on VoiceVersionCheck.isNewVersion(). In the new-version path the flag
 * is also copied, inverted, into the two icon display settings.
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

public class ClientHandlerHideIcons extends ClientMessageHandler<Packets.HideIcons>
{
    @Override
    @SideOnly(Side.CLIENT)
    public void run(EntityPlayerSP player, Packets.HideIcons message)
    {
        boolean hideIcons = message.getHideIcons();
        VoiceUtils.logger.info("CLIENT: Received PacketHideIcons with value: " + hideIcons);

        // The capability is updated before the config, so if a config write throws, the outer
        // catch logs it while the capability keeps the new value.
        try
        {
            // Salva nella capability
            VoiceProfileProvider.get(player).setHideIcons(hideIcons);

            // Applica alla configurazione in base alla versione
            if (VoiceVersionCheck.isNewVersion())
            {
                // Versione nuova (2.5.0+)
                de.maxhenkel.voicechat.VoicechatClient.CLIENT_CONFIG.hideIcons.set(hideIcons).save();

                // Prova anche altri campi che potrebbero esistere
                try
                {
                    // The show settings take the opposite of the hide flag, so hideIcons true
                    // writes false to both; if either throws, hideIcons has already been saved and
                    // only a warning is logged.
                    de.maxhenkel.voicechat.VoicechatClient.CLIENT_CONFIG.showNametagIcons.set(!hideIcons).save();
                    de.maxhenkel.voicechat.VoicechatClient.CLIENT_CONFIG.showHudIcons.set(!hideIcons).save();
                }
                catch (Exception e)
                {
                    VoiceUtils.logger.warn("CLIENT: Some icon settings not available in this version");
                }

                VoiceUtils.logger.info("CLIENT: Applied hide icons for new Voice Chat version (2.5.0+)");
            }
            else
            {
                // Versione vecchia (2.4.13)

                de.maxhenkel.voicechat.VoicechatClient.CLIENT_CONFIG.hideIcons.set(hideIcons).save();
                VoiceUtils.logger.info("CLIENT: Applied hide icons for old Voice Chat version (2.4.13)");
            }

            VoiceUtils.logger.info("CLIENT: Hide icons set to: " + hideIcons);
        }
        catch (Exception e)
        {
            VoiceUtils.logger.error("CLIENT: Error setting hide icons", e);
        }
    }
}
