/*
 * Tracks which players are speaking from the arrival times of their voice packets and turns that
 * into start, ongoing and stop events on the Forge event bus. onPlayerSpeak records each packet,
 * posting the start event once per burst plus throttled ongoing events; updateSilence,
 * removePlayer and setPlayerSpeaking(false) end a burst by removing the entry, posting the stop
 * event and clearing the profile's talking flag. All state sits in one static concurrent map keyed
 * by UUID, also read by SimpleVoiceChatIntegration.
 */
package valnedor.voiceutils.api.voicechat;

import valnedor.voiceutils.VoiceUtils;
import valnedor.voiceutils.api.VoiceUtilsAPI;
import valnedor.voiceutils.capability.IVoiceProfile;
import valnedor.voiceutils.capability.VoiceProfileProvider;
import valnedor.voiceutils.events.OnPlayerSpeak;
import valnedor.voiceutils.events.OnPlayerStartSpeak;
import valnedor.voiceutils.events.OnPlayerStopSpeak;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.common.MinecraftForge;

public class VoiceChatPlugin {

    /**
     * State for one speaking burst; eventFired means the start event was posted, and only such
     * entries post a stop event when removed.
     */
    private static class PlayerSpeakingData {
        final EntityPlayerMP player;
        long lastPacketTime;
        boolean eventFired;
        long lastUpdateTime;
        double lastLevel;

        PlayerSpeakingData(EntityPlayerMP player) {
            this.player = player;
            this.lastPacketTime = System.currentTimeMillis();
            this.eventFired = false;
            this.lastUpdateTime = 0;
            this.lastLevel = 0.5;
        }
    }

    private static final ConcurrentHashMap<UUID, PlayerSpeakingData> speakingPlayers = new ConcurrentHashMap<>();
    /**
     * A player counts as silent once more than 500 ms pass with no packet.
     */
    private static final long TIMEOUT = 500;
    private static final long UPDATE_INTERVAL = 100;

    public static void onPlayerSpeak(EntityPlayerMP player) {
        if (player == null) return;
        UUID uuid = player.func_110124_au();
        long now = System.currentTimeMillis();

        PlayerSpeakingData data = speakingPlayers.computeIfAbsent(uuid, k -> new PlayerSpeakingData(player));
        data.lastPacketTime = now;
        data.lastLevel = 0.5;

        if (!data.eventFired) {
            data.eventFired = true;
            VoiceUtils.logger.info("[VOICE] Player STARTED speaking: " + player.func_70005_c_());
            MinecraftForge.EVENT_BUS.post(new OnPlayerStartSpeak(player, (byte) 0));
            updateCapabilityTalking(player, true);
        }

        // lastUpdateTime starts at 0, so a burst's first packet always posts; for packets at t,
        // t+50 and t+150 ms, ongoing events post at t and t+150.
        if (now - data.lastUpdateTime > UPDATE_INTERVAL) {
            data.lastUpdateTime = now;
            MinecraftForge.EVENT_BUS.post(new OnPlayerSpeak(player, now));
        }
    }

    /**
     * Must be called repeatedly for stop events to follow silence, since nothing in this class
     * schedules it. The test is strictly greater: with the last packet at t, a sweep at t+500
     * keeps the entry and one at t+501 removes it.
     */
    public static void updateSilence() {
        long now = System.currentTimeMillis();
        speakingPlayers.entrySet().removeIf(entry -> {
            PlayerSpeakingData data = entry.getValue();
            if (now - data.lastPacketTime > TIMEOUT) {
                if (data.eventFired) {
                    VoiceUtils.logger.info("[VOICE] Player STOPPED speaking: " + data.player.func_70005_c_());
                    MinecraftForge.EVENT_BUS.post(new OnPlayerStopSpeak(data.player));
                    updateCapabilityTalking(data.player, false);
                }
                return true;
            }
            return false;
        });
    }

    /**
     * Only an ExtendedVoiceProfile gets the flag set; a missing or other profile is left as it is.
     */
    private static void updateCapabilityTalking(EntityPlayerMP player, boolean talking) {
        if (player == null) return;

        IVoiceProfile profile = VoiceProfileProvider.get(player);
        if (profile != null && profile instanceof VoiceUtilsAPI.ExtendedVoiceProfile) {
            profile.setTalking(talking);
            VoiceUtils.logger.debug("[VOICE] Capability updated: " + player.func_70005_c_() + " talking = " + talking);
        }
    }

    public static void removePlayer(UUID uuid) {
        PlayerSpeakingData data = speakingPlayers.remove(uuid);
        if (data != null && data.eventFired) {
            VoiceUtils.logger.info("[VOICE] Player disconnected while speaking: " + data.player.func_70005_c_());
            MinecraftForge.EVENT_BUS.post(new OnPlayerStopSpeak(data.player));
            updateCapabilityTalking(data.player, false);
        }
    }

    /**
     * Checks the timeout itself rather than relying on updateSilence, so an entry not yet swept
     * still reads as silent after 500 ms.
     */
    public static boolean isPlayerSpeaking(UUID uuid) {
        PlayerSpeakingData data = speakingPlayers.get(uuid);
        if (data == null) return false;

        boolean isSpeaking = System.currentTimeMillis() - data.lastPacketTime <= TIMEOUT;
        if (isSpeaking) {
            VoiceUtils.logger.debug("[VOICE] isPlayerSpeaking: " + uuid + " = true");
        }
        return isSpeaking;
    }

    public static double getPlayerMicLevel(UUID uuid) {
        PlayerSpeakingData data = speakingPlayers.get(uuid);
        if (data == null) return 0.0;

        if (System.currentTimeMillis() - data.lastPacketTime <= TIMEOUT) {
            return data.lastLevel;
        }
        return 0.0;
    }

    /**
     * true behaves like a received packet; false removes the entry at once instead of waiting for
     * the timeout, posting stop only if start was posted.
     */
    public static void setPlayerSpeaking(EntityPlayerMP player, boolean speaking) {
        if (player == null) return;
        UUID uuid = player.func_110124_au();

        if (speaking) {
            onPlayerSpeak(player);
        } else {
            PlayerSpeakingData data = speakingPlayers.remove(uuid);
            if (data != null && data.eventFired) {
                MinecraftForge.EVENT_BUS.post(new OnPlayerStopSpeak(player));
                updateCapabilityTalking(player, false);
            }
        }
    }
}
