/*
 * Applies a voice volume sent by the server by storing it in the player's voice profile
 * capability, then writing it to the voice chat volume config and saving it.
 */
package valnedor.voiceutils.packets.client;

import valnedor.voiceutils.VoiceUtils;
import valnedor.voiceutils.module.utils.capability.VoiceProfileProvider;
import valnedor.voiceutils.packets.Packets;

import mchorse.mclib.network.ClientMessageHandler;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ClientHandlerVoiceVolume extends ClientMessageHandler<Packets.VoiceVolume>
{
    @Override
    @SideOnly(Side.CLIENT)
    public void run(EntityPlayerSP player, Packets.VoiceVolume message)
    {
        double volume = message.getVolume();
        VoiceUtils.logger.info("CLIENT: Received PacketVoiceVolume with value: " + volume);

        // The capability is written before the config, so a config failure is logged by the catch
        // while the capability keeps the new volume. No range check is made here, and the value is
        // passed on unchanged.
        try
        {
            // Salva nella capability
            VoiceProfileProvider.get(player).setVoiceVolume(volume);

            // Applica al volume di Voice Chat (stessa cosa in entrambe le versioni)
            de.maxhenkel.voicechat.VoicechatClient.CLIENT_CONFIG.voiceChatVolume.set(volume).save();

            VoiceUtils.logger.info("CLIENT: Voice chat volume set to: " + volume);
        }
        catch (Exception e)
        {
            VoiceUtils.logger.error("CLIENT: Error setting voice volume", e);
        }
    }
}
