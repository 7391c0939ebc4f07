package valnedor.voiceutils.module.utils.plugin;

import valnedor.voiceutils.events.OnPlayerSpeak;
import valnedor.voiceutils.events.OnPlayerStartSpeak;
import valnedor.voiceutils.events.OnPlayerStopSpeak;
import valnedor.voiceutils.module.scripting.VoiceUtilsAPI;
import valnedor.voiceutils.module.utils.capability.IVoiceProfile;
import valnedor.voiceutils.module.utils.capability.VoiceProfileProvider;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.common.MinecraftForge;

/**
 * Packet arrival only refreshes timestamps and levels; OnPlayerStartSpeak and OnPlayerSpeak are posted only
 * by updateSilence, and OnPlayerStopSpeak only by it and the two removal methods.
 */
public class VoiceChatPlugin {
	/** Estado de fala rastreado por jogador */
	private static class PlayerSpeakingData {
		volatile EntityPlayerMP player;
		volatile long lastPacketTime;
		/**
		 * eventFired and lastUpdateTime are not volatile; only updateSilence, removePlayer and
		 * setPlayerSpeaking read or write them after construction.
		 */
		boolean eventFired;
		long lastUpdateTime;
		volatile double lastLevel;
		/** Levels of this run as {time, level}, oldest first; at most MAX_LEVELS entries. */
		final Deque<double[]> levels = new ArrayDeque<>();

		PlayerSpeakingData(EntityPlayerMP player) {
			this.player = player;
			this.lastPacketTime = System.currentTimeMillis();
			this.eventFired = false;
			this.lastUpdateTime = 0;
			// Packets replace this with their measured level; emulated speaking keeps this default.
			this.lastLevel = DEFAULT_LEVEL; // Nível padrão quando falando
		}
	}

	/**
	 * Timeout: 500 ms sem pacote → considera que o jogador parou de falar.
	 * OnPlayerSpeak é disparado no máximo a cada UPDATE_INTERVAL ms.
	 */
	private static final ConcurrentHashMap<UUID, PlayerSpeakingData> speakingPlayers = new ConcurrentHashMap<>();
	private static final long TIMEOUT = 500L;
	private static final long UPDATE_INTERVAL = 100L;
	private static final double DEFAULT_LEVEL = 0.5;
	/** A minute of 20 ms microphone packets. */
	private static final int MAX_LEVELS = 3000;

	/**
	 * Chamado por {@link ForgeVoiceUtilsPlugin} quando um MicrophonePacketEvent é recebido.
	 * The level is the packet's peak, from 0.0 (silence) to 1.0 (full scale).
	 */
	public static void onMicrophonePacket(EntityPlayerMP player, double level) {
		if (player == null) return;
		UUID uuid = player.func_110124_au();
		long now = System.currentTimeMillis();

		PlayerSpeakingData data = speakingPlayers.get(uuid);
		if (data == null) {
			data = new PlayerSpeakingData(player);
			// Two packets for the same player can both see null; putIfAbsent keeps one entry and
			// the other adopts it, so the writes below always land in the mapped object.
			PlayerSpeakingData existing = speakingPlayers.putIfAbsent(uuid, data);
			if (existing != null) {
				data = existing;
			}
		}

		// The entity reference is replaced on every packet, so a newer EntityPlayerMP with the
		// same uuid supersedes the old one.
		data.player        = player;
		data.lastPacketTime = now;
		data.lastLevel      = level;
		synchronized (data.levels) {
			if (data.levels.size() >= MAX_LEVELS) {
				data.levels.removeFirst();
			}
			data.levels.addLast(new double[] {now, level});
		}
	}

	/**
	 * Verifica timeouts e dispara OnPlayerStartSpeak / OnPlayerSpeak / OnPlayerStopSpeak.
	 */
	public static void updateSilence() {
		// Example: last packet at t=1000 ms means the entry expires on the first pass after
		// t=1500, and OnPlayerSpeak fires at most once per 100 ms, limited by how often this is
		// called.
		long now = System.currentTimeMillis();
		List<UUID> expired = new ArrayList<>();

		for (Map.Entry<UUID, PlayerSpeakingData> entry : speakingPlayers.entrySet()) {
			PlayerSpeakingData data = entry.getValue();
			EntityPlayerMP player = data.player;

			// Entries whose entity is null are dropped without posting OnPlayerStopSpeak.
			if (player == null) {
				expired.add(entry.getKey());
				continue;
			}

			// Timeout: parou de receber pacotes por mais de TIMEOUT ms; an entity with
			// field_70128_L set ends its run the same way.
			if (player.field_70128_L || now - data.lastPacketTime > TIMEOUT) {
				// Stop is posted only if Start was; an entry that times out before its first pass
				// here produces no events at all.
				if (data.eventFired) {
					MinecraftForge.EVENT_BUS.post(new OnPlayerStopSpeak(player));
					// Set talking to false in capability
					updateCapabilityTalking(player, false);
				}
				expired.add(entry.getKey());
				continue;
			}

			// Order on the first pass: Start event, capability talking=true, then an immediate
			// OnPlayerSpeak.
			if (!data.eventFired) {
				// Primeiro tick com pacotes → dispara OnPlayerStartSpeak
				data.eventFired   = true;
				data.lastUpdateTime = now;
				MinecraftForge.EVENT_BUS.post(new OnPlayerStartSpeak(player, (byte) 0));
				// Set talking to true in capability
				updateCapabilityTalking(player, true);
				MinecraftForge.EVENT_BUS.post(new OnPlayerSpeak(player, now));
			} else if (now - data.lastUpdateTime >= UPDATE_INTERVAL) {
				data.lastUpdateTime = now;
				MinecraftForge.EVENT_BUS.post(new OnPlayerSpeak(player, now));
			}
		}

		for (UUID uuid : expired) {
			speakingPlayers.remove(uuid);
		}
	}

	/**
	 * Atualiza o estado de talking na capability do player.
	 */
	private static void updateCapabilityTalking(EntityPlayerMP player, boolean talking) {
		if (player == null)
			return;

		IVoiceProfile profile = VoiceProfileProvider.get(player);
		// Only ExtendedVoiceProfile carries a talking flag; any other profile, or null, is left
		// unchanged.
		if (profile instanceof VoiceUtilsAPI.ExtendedVoiceProfile) {
			profile.setTalking(talking);
		}
	}

	/**
	 * Remove o jogador do rastreamento (ex.: desconexão do servidor).
	 */
	public static void removePlayer(UUID uuid) {
		PlayerSpeakingData data = speakingPlayers.remove(uuid);
		// No Stop event is posted when the entity already has field_70128_L set.
		if (data != null && data.eventFired && data.player != null && !data.player.field_70128_L) {
			MinecraftForge.EVENT_BUS.post(new OnPlayerStopSpeak(data.player));
			updateCapabilityTalking(data.player, false);
		}
	}
	/**
	 * Verifica se um jogador está "falando" com base no último pacote recebido.
	 */
	public static boolean isPlayerSpeaking(UUID uuid) {
		PlayerSpeakingData data = speakingPlayers.get(uuid);
		if (data == null) return false;
		long now = System.currentTimeMillis();
		// This reads only the timestamp, so it can be true before updateSilence has posted Start,
		// and false while a timed-out entry still sits in the map.
		return (now - data.lastPacketTime) <= TIMEOUT;
	}

	/**
	 * Retorna um nível de microfone estimado para o jogador.
	 * Se não estiver falando, retorna 0.0.
	 */
	public static double getPlayerMicLevel(UUID uuid) {
		PlayerSpeakingData data = speakingPlayers.get(uuid);
		if (data == null) return 0.0;

		long now = System.currentTimeMillis();
		if ((now - data.lastPacketTime) <= TIMEOUT) {
			return data.lastLevel;
		}
		return 0.0;
	}

	/**
	 * The highest level of the player's packets in the last given seconds, 0.0 when not speaking.
	 */
	public static double getPlayerMaxMicLevel(UUID uuid, int seconds) {
		PlayerSpeakingData data = speakingPlayers.get(uuid);
		if (data == null) return 0.0;

		long since = System.currentTimeMillis() - seconds * 1000L;
		double max = 0.0;
		synchronized (data.levels) {
			for (double[] entry : data.levels) {
				if (entry[0] >= since) {
					max = Math.max(max, entry[1]);
				}
			}
		}
		return max;
	}

	/**
	 * Marca ou desmarca um jogador como falando (emulado).
	 */
	public static void setPlayerSpeaking(EntityPlayerMP player, boolean speaking) {
		if (player == null) return;
		UUID uuid = player.func_110124_au();

		if (speaking) {
			// One emulated packet; unless called again within TIMEOUT, the player stops speaking
			// about 500 ms later.
			onMicrophonePacket(player, DEFAULT_LEVEL);
		} else {
			// Unlike removePlayer, Stop is posted here whenever Start was, without checking
			// field_70128_L.
			PlayerSpeakingData data = speakingPlayers.remove(uuid);
			if (data != null && data.eventFired) {
				MinecraftForge.EVENT_BUS.post(new OnPlayerStopSpeak(player));
				updateCapabilityTalking(player, false);
			}
		}
	}
}
