/*
 * Reaches the Simple Voice Chat mod only through reflection, so no compile-time reference to it is
 * needed. Device lists are read from that mod's client classes, with a javax.sound scan as the
 * speaker fallback. For a given player, device choices travel as DeviceSelection packets to that
 * player's client; with a null player, this JVM's client config is edited directly. Talk state and
 * mic level come from VoiceChatPlugin's speaking table, and failures are logged and turned into
 * empty lists, empty strings, false or -1.
 */
package valnedor.voiceutils.api.voicechat;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import valnedor.voiceutils.network.Dispatcher;
import valnedor.voiceutils.packets.Packets;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.FMLLog;

public class SimpleVoiceChatIntegration {

    /**
     * Invokes the static deviceNames method; a null result or any reflection failure gives a new
     * empty list.
     */
    public static List<String> getListMic() {
        try {
            Class<?> micManagerClass = Class.forName("de.maxhenkel.voicechat.voice.client.microphone.MicrophoneManager");
            Method deviceNamesMethod = micManagerClass.getMethod("deviceNames");
            List<String> devices = (List<String>) deviceNamesMethod.invoke(null);

            return devices != null ? devices : new ArrayList<String>();
        } catch (Exception e) {
            FMLLog.bigWarning("Failed to get microphone list: " + e.getMessage());
            return new ArrayList<String>();
        }
    }

    public static List<String> getListSpeakers() {
        try {
            Class<?> dataLinesClass = Class.forName("de.maxhenkel.voicechat.voice.client.DataLines");
            Method getSpeakerNamesMethod = dataLinesClass.getMethod("getSpeakerNames", Class.forName("javax.sound.sampled.AudioFormat"));
            Class<?> audioFormatClass = Class.forName("javax.sound.sampled.AudioFormat");

            // getSpeakerNames needs an AudioFormat, built here as 48000 Hz, 16-bit samples, one
            // channel, signed, little-endian (the last argument is bigEndian).
            Object audioFormat = audioFormatClass.getConstructor(
                    float.class, int.class, int.class, boolean.class, boolean.class
            ).newInstance(48000.0f, 16, 1, true, false);
            List<String> speakers = (List<String>) getSpeakerNamesMethod.invoke(null, audioFormat);

            return speakers != null ? speakers : new ArrayList<String>();
        } catch (Exception e) {
            FMLLog.bigWarning("Failed to get speaker list: " + e.getMessage());
            // On any failure the speakers are listed from the JVM sound system instead, so this
            // path can still return names.
            return getSpeakersFallback();
        }
    }

    public static boolean setMicrophone(EntityPlayerMP player, String deviceName) {
        // A player's own client sets the device: the config below is the one of this JVM's client
        if (player != null) {
            // Returns true once the packet is handed to the dispatcher; true does not confirm that
            // the client knew the device name.
            Dispatcher.sendTo(new Packets.DeviceSelection(true, deviceName), player);
            return true;
        }
        // Reached only with a null player: the microphone entry of CLIENT_CONFIG is set through
        // its set(Object) method in this JVM.
        try {
            Class<?> clientConfigClass = Class.forName("de.maxhenkel.voicechat.VoicechatClient");
            Object clientConfig = clientConfigClass.getField("CLIENT_CONFIG").get(null);

            Class<?> configClass = clientConfig.getClass();
            Object microphoneField = configClass.getField("microphone").get(clientConfig);
            Method setMethod = microphoneField.getClass().getMethod("set", Object.class);
            setMethod.invoke(microphoneField, deviceName);

            // With player null on this path, this call only writes a log line.
            sendClientConfigUpdate(player, "microphone", deviceName);

            return true;
        } catch (Exception e) {
            FMLLog.bigWarning("Failed to set microphone: " + e.getMessage());
            return false;
        }
    }

    public static boolean setSpeaker(EntityPlayerMP player, String deviceName) {
        // A player's own client sets the device: the config below is the one of this JVM's client
        if (player != null) {
            Dispatcher.sendTo(new Packets.DeviceSelection(false, deviceName), player);
            return true;
        }
        // Same reflection path as setMicrophone, on the speaker entry of the client config.
        try {
            Class<?> clientConfigClass = Class.forName("de.maxhenkel.voicechat.VoicechatClient");
            Object clientConfig = clientConfigClass.getField("CLIENT_CONFIG").get(null);
            Class<?> configClass = clientConfig.getClass();
            Object speakerField = configClass.getField("speaker").get(clientConfig);
            Method setMethod = speakerField.getClass().getMethod("set", Object.class);
            setMethod.invoke(speakerField, deviceName);
            sendClientConfigUpdate(player, "speaker", deviceName);

            return true;
        } catch (Exception e) {
            FMLLog.bigWarning("Failed to set speaker: " + e.getMessage());
            return false;
        }
    }

    /**
     * Reads the microphone entry of this JVM's client config through its get method; any
     * exception, such as the client class being absent, gives an empty string.
     */
    public static String getCurrentMic(EntityPlayerMP player) {
        try {
            Class<?> clientConfigClass = Class.forName("de.maxhenkel.voicechat.VoicechatClient");
            Object clientConfig = clientConfigClass.getField("CLIENT_CONFIG").get(null);

            Object microphoneField = clientConfig.getClass().getField("microphone").get(clientConfig);
            Method getMethod = microphoneField.getClass().getMethod("get");

            return (String) getMethod.invoke(microphoneField);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getCurrentSpeaker(EntityPlayerMP player) {
        try {
            Class<?> clientConfigClass = Class.forName("de.maxhenkel.voicechat.VoicechatClient");
            Object clientConfig = clientConfigClass.getField("CLIENT_CONFIG").get(null);

            Object speakerField = clientConfig.getClass().getField("speaker").get(clientConfig);
            Method getMethod = speakerField.getClass().getMethod("get");

            return (String) getMethod.invoke(speakerField);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns 0.0 when the player is not talking, else the level VoiceChatPlugin stored; a null
     * player takes the isTalking path and gives 0.0, and -1.0 only follows a caught exception.
     */
    public static double getMicrophoneLevel(EntityPlayerMP player) {
        try {
            if (!isTalking(player)) {
                return 0.0;
            }
            return VoiceChatPlugin.getPlayerMicLevel(player.func_110124_au());

        } catch (Exception e) {
            FMLLog.info("Failed to get microphone level: " + e.getMessage());
            return -1.0;
        }
    }

    /**
     * Null gives false; otherwise true when VoiceChatPlugin saw a voice packet from this UUID
     * within its 500 ms timeout.
     */
    public static boolean isTalking(EntityPlayerMP player) {
        if (player == null) return false;
        return VoiceChatPlugin.isPlayerSpeaking(player.func_110124_au());
    }

    public static double getMaxMicrophoneLevel(EntityPlayerMP player, int seconds) {
        try {
            if (!isTalking(player)) return 0.0;
            return 0.8;

        } catch (Exception e) {
            return -1.0;
        }
    }

    private static void sendClientConfigUpdate(EntityPlayerMP player, String settingName, Object value) {
        FMLLog.info("Sending config update to client: " + settingName + " = " + value);
    }

    /**
     * Keeps each mixer that supports a SourceDataLine, that is, one that can play audio, adding a
     * repeated name only once so first-seen order is kept.
     */
    private static List<String> getSpeakersFallback() {
        try {
            Class<?> audioSystemClass = Class.forName("javax.sound.sampled.AudioSystem");
            Method getMixerInfoMethod = audioSystemClass.getMethod("getMixerInfo");

            Object[] mixers = (Object[]) getMixerInfoMethod.invoke(null);
            List<String> speakers = new ArrayList<String>();

            Class<?> mixerClass = Class.forName("javax.sound.sampled.Mixer");
            Class<?> sourceDataLineClass = Class.forName("javax.sound.sampled.SourceDataLine");
            Class<?> lineInfoClass = Class.forName("javax.sound.sampled.Line$Info");
            // One Line.Info for SourceDataLine is built once and reused as the query for every
            // mixer.
            Object lineInfo = lineInfoClass.getConstructor(Class.class).newInstance(sourceDataLineClass);

            Method getMixerMethod = audioSystemClass.getMethod("getMixer", Class.forName("javax.sound.sampled.Mixer$Info"));
            Method isLineSupportedMethod = mixerClass.getMethod("isLineSupported", Class.forName("javax.sound.sampled.Line$Info"));
            // getName is looked up on the class of the first entry and reused for all; with no
            // mixers, mixers[0] throws and the catch returns an empty list.
            Method getNameMethod = mixers[0].getClass().getMethod("getName");

            for (Object mixerInfo : mixers) {
                Object mixer = getMixerMethod.invoke(null, mixerInfo);

                Boolean supported = (Boolean) isLineSupportedMethod.invoke(mixer, lineInfo);

                if (supported) {
                    String name = (String) getNameMethod.invoke(mixerInfo);

                    if (!speakers.contains(name)) {
                        speakers.add(name);
                    }
                }
            }

            return speakers;
        } catch (Exception e) {
            FMLLog.bigWarning("Fallback speaker detection failed: " + e.getMessage());
            return new ArrayList<String>();
        }
    }

    /**
     * Checks only that the mod's main class can be loaded; no other class used above is probed.
     */
    public static boolean isSimpleVoiceChatAvailable() {
        try {
            Class.forName("de.maxhenkel.voicechat.Voicechat");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
