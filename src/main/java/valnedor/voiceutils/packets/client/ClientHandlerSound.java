/*
 * Applies a sound flag sent by the server on the client, where true disables voice chat so the
 * player hears nothing and false enables it. The flag is first saved to the player's voice profile
 * capability. It is then applied to voice chat through the live player state and the persisted
 * disabled config value. The old-version path falls back to the voice chat volume when those calls
 * fail.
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

public class ClientHandlerSound extends ClientMessageHandler<Packets.Sound>
{
    @Override
    @SideOnly(Side.CLIENT)
    public void run(EntityPlayerSP player, Packets.Sound message)
    {
        boolean sound = message.getSound();
        VoiceUtils.logger.info("CLIENT: Received PacketSound with value: " + sound);

        // The capability write comes first, so it keeps the value even if every voice chat call
        // below fails.
        try
        {
            // Salva nella capability
            VoiceProfileProvider.get(player).setSound(sound);

            // Applica in base alla versione di Voice Chat
            if (VoiceVersionCheck.isNewVersion())
            {
                // Versione nuova (2.5.0+)
                if (sound)
                {
                    VoiceUtils.logger.info("CLIENT: DISABLING voice chat (player can't hear) for new version");
                    // The new-version path has no fallback: a failure here jumps straight to the
                    // outer catch, and the config write below it does not run.
                    de.maxhenkel.voicechat.voice.client.ClientManager.getPlayerStateManager().setDisabled(true);
                    de.maxhenkel.voicechat.VoicechatClient.CLIENT_CONFIG.disabled.set(true).save();
                }
                else
                {
                    VoiceUtils.logger.info("CLIENT: ENABLING voice chat (player can hear) for new version");
                    de.maxhenkel.voicechat.voice.client.ClientManager.getPlayerStateManager().setDisabled(false);
                    de.maxhenkel.voicechat.VoicechatClient.CLIENT_CONFIG.disabled.set(false).save();
                }
            }
            else
            {
                // Versione vecchia (2.4.13)
                // Prova a vedere se setDisabled esiste, altrimenti usa fallback
                try
                {
                    // Both the live state and the config value are changed; if setDisabled
                    // succeeds but the config write fails, the volume fallback still runs on top
                    // of it.
                    if (sound)
                    {
                        VoiceUtils.logger.info("CLIENT: DISABLING voice chat for old version");
                        de.maxhenkel.voicechat.voice.client.ClientManager.getPlayerStateManager().setDisabled(true);
                        de.maxhenkel.voicechat.VoicechatClient.CLIENT_CONFIG.disabled.set(true).save();
                    }
                    else
                    {
                        VoiceUtils.logger.info("CLIENT: ENABLING voice chat for old version");
                        de.maxhenkel.voicechat.voice.client.ClientManager.getPlayerStateManager().setDisabled(false);
                        de.maxhenkel.voicechat.VoicechatClient.CLIENT_CONFIG.disabled.set(false).save();
                    }
                }
                catch (Exception | LinkageError ex)
                {
                    // Fallback per vecchie versioni che non supportano disabled: a missing method
                    // or field there is a LinkageError, not an Exception
                    VoiceUtils.logger.warn("CLIENT: Old version doesn't support disabled state, using fallback");
                    if (sound)
                    {
                        // A volume of 0.0 silences voice chat. 1.0 restores full volume and
                        // overwrites any value set earlier by Packets.VoiceVolume.
                        de.maxhenkel.voicechat.VoicechatClient.CLIENT_CONFIG.voiceChatVolume.set(0.0).save();
                    }
                    else
                    {
                        de.maxhenkel.voicechat.VoicechatClient.CLIENT_CONFIG.voiceChatVolume.set(1.0).save();
                    }
                }
            }

            // Logged whenever no exception escaped, including when the volume fallback was used.
            VoiceUtils.logger.info("CLIENT: Sound state applied successfully");
        }
        catch (Exception e)
        {
            // Catches only Exception, so LinkageError is handled only in the old-version path.
            VoiceUtils.logger.error("CLIENT: Error applying sound state", e);
        }
    }
}
