/*
 * Applies a microphone amplification value sent by the server. The value is stored in the player's
 * voice profile capability, then written into the voice chat client config by reflection, because
 * the config field name differs between voice chat versions. run picks the preferred name through
 * VoiceVersionCheck, setMicrophoneGainValue tries that name and then the other, and
 * trySetConfigValue does one lookup, set and save.
 */
package valnedor.voiceutils.packets.client;

import valnedor.voiceutils.VoiceUtils;
import valnedor.voiceutils.module.utils.voicechat.VoiceVersionCheck;
import valnedor.voiceutils.module.utils.capability.VoiceProfileProvider;
import valnedor.voiceutils.packets.Packets;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import mchorse.mclib.network.ClientMessageHandler;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ClientHandlerMicrophoneAmplification extends ClientMessageHandler<Packets.MicrophoneAmplification>
{
    @Override
    @SideOnly(Side.CLIENT)
    public void run(EntityPlayerSP player, Packets.MicrophoneAmplification message)
    {
        double amplification = message.getAmplification();
        VoiceUtils.logger.info("CLIENT: Received PacketMicrophoneAmplification with value: " + amplification);

        try
        {
            // Salva nella capability
            VoiceProfileProvider.get(player).setMicGain(amplification);

            // Prova a settare tramite riflessione per entrambe le versioni
            if (VoiceVersionCheck.isNewVersion())
            {
                // Versione nuova (2.5.0+) - usa microphoneGain
                setMicrophoneGainValue(amplification, true);
                VoiceUtils.logger.info("CLIENT: Applied microphone gain for new Voice Chat version (2.5.0+)");
            }
            else
            {
                // Versione vecchia (2.4.13) - usa microphoneAmplification
                setMicrophoneGainValue(amplification, false);
                VoiceUtils.logger.info("CLIENT: Applied microphone amplification for old Voice Chat version (2.4.13)");
            }

            VoiceUtils.logger.info("CLIENT: Microphone gain/amplification set to: " + amplification);
        }
        catch (Exception e)
        {
            VoiceUtils.logger.error("CLIENT: Error setting microphone amplification/gain", e);
        }
    }

    /**
     * Never throws: if both names fail, only an error is logged, so run still logs success
     * afterwards. With isNewVersion true it tries microphoneGain and then microphoneAmplification;
     * with false it tries them in the reverse order.
     */
    private void setMicrophoneGainValue(double value, boolean isNewVersion)
    {
        // Prova prima il campo principale
        String fieldName = isNewVersion ? "microphoneGain" : "microphoneAmplification";

        if (trySetConfigValue(fieldName, value))
        {
            VoiceUtils.logger.info("CLIENT: Successfully set " + fieldName + " to " + value);
            return;
        }

        // Se fallisce, prova l'altro
        String altFieldName = isNewVersion ? "microphoneAmplification" : "microphoneGain";
        if (trySetConfigValue(altFieldName, value))
        {
            VoiceUtils.logger.info("CLIENT: Successfully set " + altFieldName + " to " + value);
            return;
        }

        VoiceUtils.logger.error("CLIENT: Could not set microphone gain/amplification value");
    }

    private boolean trySetConfigValue(String fieldName, double value)
    {
        try
        {
            // getField finds only public fields, inherited ones included; a missing name throws
            // and yields false.
            Field field = de.maxhenkel.voicechat.VoicechatClient.CLIENT_CONFIG.getClass().getField(fieldName);
            Object fieldValue = field.get(de.maxhenkel.voicechat.VoicechatClient.CLIENT_CONFIG);

            if (fieldValue == null) return false;

            // The setter must be public and declared with a single Object parameter; the double is
            // boxed to a Double when it is passed through invoke.
            Method setMethod = fieldValue.getClass().getMethod("set", Object.class);
            Method saveMethod = fieldValue.getClass().getMethod("save");

            // If set succeeds but save throws, the field keeps the new value in memory, false is
            // returned, and the caller moves on to the other name.
            setMethod.invoke(fieldValue, value);
            saveMethod.invoke(fieldValue);
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }
}
