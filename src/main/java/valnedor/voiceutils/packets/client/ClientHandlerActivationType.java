/*
 * Applies a microphone activation type chosen by the server. The name is parsed into
 * MicrophoneActivationType, then stored in the player's voice profile, then written into Simple
 * Voice Chat's client config, which is saved. Any exception along that path is logged and the
 * message is dropped.
 */
package valnedor.voiceutils.packets.client;

import valnedor.voiceutils.VoiceUtils;
import valnedor.voiceutils.module.utils.capability.VoiceProfileProvider;
import valnedor.voiceutils.packets.Packets;

import de.maxhenkel.voicechat.voice.client.MicrophoneActivationType;

import mchorse.mclib.network.ClientMessageHandler;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ClientHandlerActivationType extends ClientMessageHandler<Packets.ActivationType>
{
    @Override
    @SideOnly(Side.CLIENT)
    public void run(EntityPlayerSP player, Packets.ActivationType message)
    {
        String type = message.getType();
        VoiceUtils.logger.info("CLIENT: Received ActivationType with value: " + type);

        try
        {
            // An unknown name throws here, before anything is stored or applied
            MicrophoneActivationType activationType = MicrophoneActivationType.valueOf(type);

            // The profile keeps the raw string while the config gets the parsed enum. If the
            // config write below throws, the profile already holds the new value.
            VoiceProfileProvider.get(player).setActivationType(type);
            de.maxhenkel.voicechat.VoicechatClient.CLIENT_CONFIG.microphoneActivationType.set(activationType).save();

            VoiceUtils.logger.info("CLIENT: Activation type set to: " + type);
        }
        catch (Exception e)
        {
            // Only the exception's message is logged, not its stack trace. A null type also ends
            // up here, because Enum.valueOf throws for a null name.
            VoiceUtils.logger.error("CLIENT: Error setting activation type " + type + ": " + e.getMessage());
        }
    }
}
