package valnedor.voiceutils.module.utils.voicechat;

import valnedor.voiceutils.module.utils.plugin.VoiceChatPlugin;
import valnedor.voiceutils.network.Dispatcher;
import valnedor.voiceutils.packets.Packets;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.entity.player.EntityPlayerMP;

/**
 * Simple Voice Chat API Integration
 *
 * This class tries to integrate with the Simple Voice Chat API.
 */
public class SimpleVoiceChatIntegration {
	/**
	 * Map to store the lists of microphones for each player
	 */
	private static final Map<UUID, List<String>> MICROPHONES = new ConcurrentHashMap<>();

	/**
	 * Map to store the lists of speakers for each player
	 */
	private static final Map<UUID, List<String>> SPEAKERS = new ConcurrentHashMap<>();

	/**
	 * Atualiza as listas de dispositivos de um jogador
	 */
	public static void updateDeviceLists(UUID playerId, List<String> microphones, List<String> speakers) {
		// Copies are stored so later edits to the caller's lists don't change them; a null list or
		// null playerId throws.
		MICROPHONES.put(playerId, new ArrayList<>(microphones));
		SPEAKERS.put(playerId, new ArrayList<>(speakers));
	}

	/**
	 * Get the list of available microphones
	 * 
	 * @return List of microphone names
	 */
	public static List<String> getListMic() {
		// Voice chat client classes are resolved by reflection at runtime; any failure to find or
		// call them yields an empty list, otherwise the returned list is passed through as is.
		try {
			// Usar MicrophoneManager estático via reflexão
			Class<?> micManagerClass = Class.forName("de.maxhenkel.voicechat.voice.client.microphone.MicrophoneManager");
			java.lang.reflect.Method deviceNamesMethod = micManagerClass.getMethod("deviceNames");
			@SuppressWarnings("unchecked")
			List<String> devices = (List<String>) deviceNamesMethod.invoke(null);
			return devices != null ? devices : new ArrayList<>();
		} catch (Exception e) {
			return new ArrayList<>();
		}
	}

	/**
	 * Get the list of available microphones of a specific player
	 * 
	 * @param player The player to get the microphones
	 * @return List of microphone names
	 */
	public static List<String> getListMic(EntityPlayerMP player) {
		if (player == null) {
			return new ArrayList<>();
		}
		UUID playerId = player.func_110124_au();
		// A fresh copy is returned each time; an unknown player gets an empty list.
		return new ArrayList<>(MICROPHONES.getOrDefault(playerId, new ArrayList<>()));
	}

	/**
	 * Gets the list of available speakers
	 * 
	 * @return List of speaker names
	 */
	public static List<String> getListSpeakers() {
		try {
			// Usar DataLines para obter informações de speakers
			Class<?> dataLinesClass = Class.forName("de.maxhenkel.voicechat.voice.client.DataLines");
			// If DataLines or getSpeakerNames(AudioFormat) can't be resolved or invoked, the catch
			// falls back to scanning AudioSystem mixers.
			java.lang.reflect.Method getSpeakerNamesMethod = dataLinesClass.getMethod("getSpeakerNames",
					Class.forName("javax.sound.sampled.AudioFormat"));

			// Criar AudioFormat padrão
			Class<?> audioFormatClass = Class.forName("javax.sound.sampled.AudioFormat");
			// AudioFormat(48000 Hz, 16-bit samples, 1 channel, signed, little-endian).
			Object audioFormat = audioFormatClass
					.getConstructor(float.class, int.class, int.class, boolean.class, boolean.class).newInstance(48000f,
							16, 1, true, false);

			@SuppressWarnings("unchecked")
			List<String> speakers = (List<String>) getSpeakerNamesMethod.invoke(null, audioFormat);
			return speakers != null ? speakers : new ArrayList<>();
		} catch (Exception e) {
			// Fallback via AudioSystem
			return getSpeakersFallback();
		}
	}

	/**
	 * Gets the list of available speakers of a specific player
	 * 
	 * @param player The player to get the speakers
	 * @return List of speaker names
	 */
	public static List<String> getListSpeakers(EntityPlayerMP player) {
		if (player == null) {
			return new ArrayList<>();
		}
		UUID playerId = player.func_110124_au();
		return new ArrayList<>(SPEAKERS.getOrDefault(playerId, new ArrayList<>()));
	}

	/**
	 * Sets the microphone for a specific player
	 * 
	 * @param player     The player to set the microphone
	 * @param deviceName The name of the device to set
	 * @return true if it worked, false if not
	 */
	public static boolean setMicrophone(EntityPlayerMP player, String deviceName) {
		// A player's own client sets the device: the config below is the one of this JVM's client
		if (player != null) {
			Dispatcher.sendTo(new Packets.DeviceSelection(true, deviceName), player);
			return true;
		}
		try {
			// Usar VoicechatClient.CLIENT_CONFIG estático
			Class<?> clientConfigClass = Class.forName("de.maxhenkel.voicechat.VoicechatClient");
			// The config written is the VoicechatClient.CLIENT_CONFIG loaded in this JVM.
			Object clientConfig = clientConfigClass.getField("CLIENT_CONFIG").get(null);

			// Set microphone através de CLIENT_CONFIG
			Class<?> configClass = clientConfig.getClass();
			Object microphoneField = configClass.getField("microphone").get(clientConfig);

			java.lang.reflect.Method setMethod = microphoneField.getClass().getMethod("set", Object.class);
			setMethod.invoke(microphoneField, deviceName);

			// Notifica a atualização de configuração
			sendClientConfigUpdate(player, "microphone", deviceName);
			// true means the reflective set call returned without throwing.
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Sets the speaker for a specific player
	 * 
	 * @param player     The player to set the speaker
	 * @param deviceName The name of the device to set
	 * @return true if it worked, false if not
	 */
	public static boolean setSpeaker(EntityPlayerMP player, String deviceName) {
		// A player's own client sets the device: the config below is the one of this JVM's client
		if (player != null) {
			Dispatcher.sendTo(new Packets.DeviceSelection(false, deviceName), player);
			return true;
		}
		try {
			// Usar VoicechatClient.CLIENT_CONFIG estático
			Class<?> clientConfigClass = Class.forName("de.maxhenkel.voicechat.VoicechatClient");
			Object clientConfig = clientConfigClass.getField("CLIENT_CONFIG").get(null);

			// Set speaker através de CLIENT_CONFIG
			Class<?> configClass = clientConfig.getClass();
			Object speakerField = configClass.getField("speaker").get(clientConfig);

			java.lang.reflect.Method setMethod = speakerField.getClass().getMethod("set", Object.class);
			setMethod.invoke(speakerField, deviceName);

			// Notifica a atualização de configuração
			sendClientConfigUpdate(player, "speaker", deviceName);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Obtém a microphone atual do cliente
	 */
	public static String getCurrentMic(EntityPlayerMP player) {
		try {
			Class<?> clientConfigClass = Class.forName("de.maxhenkel.voicechat.VoicechatClient");
			Object clientConfig      = clientConfigClass.getField("CLIENT_CONFIG").get(null);
			Object microphoneField   = clientConfig.getClass().getField("microphone").get(clientConfig);
			java.lang.reflect.Method getMethod = microphoneField.getClass().getMethod("get");

			// Any failure, including a non-String value, yields ""; a stored null is returned as
			// null.
			return (String) getMethod.invoke(microphoneField);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Obtém o speaker atual do cliente
	 */
	public static String getCurrentSpeaker(EntityPlayerMP player) {
		try {
			Class<?> clientConfigClass = Class.forName("de.maxhenkel.voicechat.VoicechatClient");
			Object clientConfig      = clientConfigClass.getField("CLIENT_CONFIG").get(null);
			Object speakerField      = clientConfig.getClass().getField("speaker").get(clientConfig);
			java.lang.reflect.Method getMethod = speakerField.getClass().getMethod("get");

			return (String) getMethod.invoke(speakerField);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Obtém o nível do microfone de um jogador
	 */
	public static double getMicrophoneLevel(EntityPlayerMP player) {
		try {
			// A null player makes isTalking false, so 0.0 is returned before the uuid is read;
			// -1.0 marks an exception rather than silence.
			if (!isTalking(player)) {
				return 0.0;
			}

			// Busca o nível registrado pelo plugin
			return VoiceChatPlugin.getPlayerMicLevel(player.func_110124_au());
		} catch (Exception e) {
			return -1.0;
		}
	}

	/**
	 * Verificar se um jogador está falando
	 */
	public static boolean isTalking(EntityPlayerMP player) {
		if (player == null)
			return false;

		return VoiceChatPlugin.isPlayerSpeaking(player.func_110124_au());
	}

	/**
	 * Obter nível máximo do microfone em XX segundos
	 */
	public static double getMaxMicrophoneLevel(EntityPlayerMP player, int seconds) {
		try {
			if (!isTalking(player)) {
				return 0.0;
			}
			// The highest level of the packets in the last seconds while talking, 0.0 otherwise.
			return VoiceChatPlugin.getPlayerMaxMicLevel(player.func_110124_au(), seconds);
		} catch (Exception e) {
			return -1.0;
		}
	}

	/**
	 * Ponto para enviar a atualização de configuração; atualmente não faz nada
	 */
	private static void sendClientConfigUpdate(EntityPlayerMP player, String settingName, Object value) {
	}

	/**
	 * Fallback para obter speakers
	 */
	private static List<String> getSpeakersFallback() {
		try {
			// Via AudioSystem
			Class<?> audioSystemClass = Class.forName("javax.sound.sampled.AudioSystem");
			java.lang.reflect.Method getMixerInfoMethod = audioSystemClass.getMethod("getMixerInfo");
			Object[] mixers = (Object[]) getMixerInfoMethod.invoke(null);

			List<String> speakers = new ArrayList<>();

			Class<?> mixerClass = Class.forName("javax.sound.sampled.Mixer");
			Class<?> sourceDataLineClass = Class.forName("javax.sound.sampled.SourceDataLine");
			Class<?> lineInfoClass = Class.forName("javax.sound.sampled.Line$Info");
			// Speakers are mixers that support SourceDataLine, the line type used for playback.
			Object lineInfo = lineInfoClass.getConstructor(Class.class).newInstance(sourceDataLineClass);

			java.lang.reflect.Method getMixerMethod = audioSystemClass.getMethod("getMixer", Class.forName("javax.sound.sampled.Mixer$Info"));
			java.lang.reflect.Method isLineSupportedMethod = mixerClass.getMethod("isLineSupported", Class.forName("javax.sound.sampled.Line$Info"));
			// getName is looked up on the first mixer's class; with no mixers this throws and the
			// catch returns an empty list.
			java.lang.reflect.Method getNameMethod = mixers[0].getClass().getMethod("getName");

			for (Object mixerInfo : mixers) {
				Object mixer = getMixerMethod.invoke(null, mixerInfo);
				Boolean supported = (Boolean) isLineSupportedMethod.invoke(mixer, lineInfo);

				if (supported) {
					String name = (String) getNameMethod.invoke(mixerInfo);
					// Duplicate names are kept once, in first-seen order.
					if (!speakers.contains(name)) {
						speakers.add(name);
					}
				}
			}
			return speakers;
		} catch (Exception e) {
			return new ArrayList<>();
		}
	}

	/**
	 * Check if the Simple Voice Chat mod is available
	 */
	public static boolean isSimpleVoiceChatAvailable() {
		try {
			// Class.forName also runs the class's static initialiser; only ClassNotFoundException
			// is caught, so errors from initialising or linking propagate.
			Class.forName("de.maxhenkel.voicechat.Voicechat");
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}
}
