package valnedor.voiceutils.api;

import valnedor.voiceutils.VoiceUtils;
import valnedor.voiceutils.api.voicechat.SimpleVoiceChatIntegration;
import valnedor.voiceutils.api.voicechat.VoiceChatPlugin;
import valnedor.voiceutils.module.utils.voicechat.VoiceVersionCheck;
import valnedor.voiceutils.capability.IVoiceProfile;
import valnedor.voiceutils.capability.VoiceProfileProvider;
import valnedor.voiceutils.network.Dispatcher;
import valnedor.voiceutils.packets.Packets;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.common.FMLCommonHandler;

public class VoiceUtilsAPI {
	
	/**
	 * Returns the extended voice profile interface for the player
	 * This gives access to the additional voice chat features
	 * 
	 * @param player The server side player
	 * @return The extended voice profile, or null if not available
	 */
	private static ExtendedVoiceProfile getExtendedProfile(EntityPlayerMP player) {
		// Profiles that do not implement ExtendedVoiceProfile, and a null profile, both yield null
		// here. The extended setters below then do nothing and the getters return their defaults.
		IVoiceProfile profile = VoiceProfileProvider.get(player);
		if (profile instanceof ExtendedVoiceProfile) {
			return (ExtendedVoiceProfile) profile;
		}
		return null;
	}
	
	/**
	 * Start voice recording for the specified player
	 * 
	 * @param player The server side player
	 */
	public static void startRecording(EntityPlayerMP player) {
		Dispatcher.sendTo(new Packets.RecordingControl(Packets.RecordingControl.Action.START), player);
	}
	
	/**
	 * Stop voice recording for the specified player
	 * 
	 * @param player The server side player
	 */
	public static void stopRecording(EntityPlayerMP player) {
		Dispatcher.sendTo(new Packets.RecordingControl(Packets.RecordingControl.Action.STOP), player);
	}
	
	/**
	 * Restart voice recording for the specified player
	 * 
	 * @param player The server side player
	 */
	public static void restartRecording(EntityPlayerMP player) {
		Dispatcher.sendTo(new Packets.RecordingControl(Packets.RecordingControl.Action.RESTART), player);
	}
	
	/**
	 * Set the voice volume for the specified player
	 * 
	 * @param player The server side player
	 * @param volume The volume value
	 */
	public static void setVoiceVolume(EntityPlayerMP player, double volume) {
		ExtendedVoiceProfile profile = getExtendedProfile(player);
		if (profile != null) {
			// The server-side profile is written before the packet is sent. A getter called right
			// after this method therefore reports the value the client was just given.
			profile.setVoiceChatVolume(volume);
			Dispatcher.sendTo(new Packets.VoiceVolume(volume), player);
		}
	}
	
	/**
	 * Get the voice volume for the specified player
	 * 
	 * @param player The server side player
	 * @return The volume value, or 1.0 if not available
	 */
	public static double getVoiceVolume(EntityPlayerMP player) {
		ExtendedVoiceProfile profile = getExtendedProfile(player);
		// 1.0 is the fallback when the player has no extended profile. It is the same neutral
		// value getMicGain uses.
		return profile != null ? profile.getVoiceChatVolume() : 1.0;
	}
	
	/**
	 * Get the voice distance setting for the player
	 * 
	 * @param player The server side player
	 * @return The voice distance
	 */
	public static double getVoiceDistance(EntityPlayerMP player) {
		ExtendedVoiceProfile profile = getExtendedProfile(player);
		// 48.0 matches the fallback inside ExtendedVoiceProfile.getVoiceDistance. The result is
		// the same whether the profile is missing or the config read fails.
		return profile != null ? profile.getVoiceDistance() : 48.0;
	}
	
	/**
	 * Set the hide icons setting for the specified player
	 * 
	 * @param player The server side player
	 * @param hide Whether to hide icons (true) or show them (false)
	 */
	public static void setHideIcons(EntityPlayerMP player, boolean hide) {
		ExtendedVoiceProfile profile = getExtendedProfile(player);
		if (profile != null) {
			profile.setHideIcons(hide);
			Dispatcher.sendTo(new Packets.HideIcons(hide), player);
			// The flag is stored, sent to the client, and passed to VoiceVersionCheck, in that
			// order. All three are skipped when the player has no extended profile.
			VoiceVersionCheck.setHideIcons(player, hide);
		}
	}
	
	/**
	 * Get the hide icons setting for the specified player
	 * 
	 * @param player The server side player
	 * @return true if icons are hidden, false otherwise
	 */
	public static boolean isHideIcons(EntityPlayerMP player) {
		ExtendedVoiceProfile profile = getExtendedProfile(player);
		return profile != null && profile.isHideIcons();
	}
	
	/**
	 * Set the microphone amplification for the specified player
	 * 
	 * @param player The server side player
	 * @param amplification The amplification value
	 */
	public static void setMicGain(EntityPlayerMP player, double amplification) {
		ExtendedVoiceProfile profile = getExtendedProfile(player);
		if (profile != null) {
			profile.setMicrophoneAmplification(amplification);
			Dispatcher.sendTo(new Packets.MicrophoneAmplification(amplification), player);
		}
	}
	
	/**
	 * Get the microphone amplification for the specified player
	 * 
	 * @param player The server side player
	 * @return The amplification value, or 1.0 if not available
	 */
	public static double getMicGain(EntityPlayerMP player) {
		ExtendedVoiceProfile profile = getExtendedProfile(player);
		return profile != null ? profile.getMicrophoneAmplification() : 1.0;
	}
	
	/**
	 * Set the mute state for the specified player
	 * 
	 * @param player The server side player
	 * @param mute Whether to mute (true) or unmute (false)
	 */
	public static void setMute(EntityPlayerMP player, boolean mute) {
		// The mute state lives on the base IVoiceProfile. Unlike the extended settings, it works
		// for any profile that is not null.
		IVoiceProfile profile = VoiceProfileProvider.get(player);
		if (profile != null) {
			profile.setMuted(mute);
			Dispatcher.sendTo(new Packets.Mute(mute), player);
			VoiceVersionCheck.setMute(player, mute);
		}
	}
	
	/**
	 * Get the mute state for the specified player
	 * 
	 * @param player The server side player
	 * @return true if muted, false otherwise
	 */
	public static boolean isMute(EntityPlayerMP player) {
		IVoiceProfile profile = VoiceProfileProvider.get(player);
		if (profile != null) {
			return profile.isMuted();
		}
		return false;
	}
	
	/**
	 * Set the sound state for the specified player
	 * 
	 * @param player The server side player
	 * @param sound Whether sound is disabled (true) or enabled (false)
	 */
	public static void setSound(EntityPlayerMP player, boolean sound) {
		IVoiceProfile profile = VoiceProfileProvider.get(player);
		if (profile != null) {
			profile.setSound(sound);
			Dispatcher.sendTo(new Packets.Sound(sound), player);
			// The flag passed to setSound means "disabled". True turns sound off.
			VoiceVersionCheck.setDisabled(player, sound);
		}
	}
	
	/**
	 * Get the sound state for the specified player
	 * 
	 * @param player The server side player
	 * @return true if sound is enabled, false otherwise
	 */
	public static boolean isSound(EntityPlayerMP player) {
		IVoiceProfile profile = VoiceProfileProvider.get(player);
		if (profile != null) {
			// The stored flag means "disabled", so it is inverted here to report "enabled". A
			// player without a profile counts as enabled (true).
			return !profile.isSound();
		}
		return true;
	}
	
	/**
	 * Create a new voice group
	 * 
	 * @param name The group name
	 * @param password The group password
	 * @return true if successful, false otherwise
	 */
	public static boolean createGroup(String name, String password) {
		try {
			// Get the group manager instance
			Class<?> voicechatClass = Class.forName("de.maxhenkel.voicechat.Voicechat");
			// SERVER is read as a static field. If it holds null, the getClass() call on the next
			// line throws NullPointerException, which ends in the same catch.
			Object serverInstance = voicechatClass.getField("SERVER").get(null);
			Object server = serverInstance.getClass().getMethod("getServer").invoke(serverInstance);
			Object groupManager = server.getClass().getMethod("getGroupManager").invoke(server);
			
			// Create a new group
			Class<?> groupClass = Class.forName("de.maxhenkel.voicechat.voice.server.Group");
			// Every call makes a fresh random id and never checks the name. Two calls with the
			// same name therefore give two groups, and getGroup returns whichever the map
			// iteration reaches first.
			UUID groupId = UUID.randomUUID();
			Object group = groupClass.getConstructor(UUID.class, String.class, String.class).newInstance(
				groupId, name, password
			);
			
			// Add group to manager
			groupManager.getClass().getMethod("addGroup", groupClass, EntityPlayerMP.class).invoke(
				groupManager, group, null
			);
			
			// True only means that no exception was thrown along the way. Nothing returned by
			// addGroup is inspected.
			return true;
		} catch (Exception e) {
			VoiceUtils.logger.error("Failed to create group: " + e.getMessage());
			return false;
		}
	}
	
	/**
	 * Get a voice group by name
	 * 
	 * @param groupName The group name
	 * @return The group object, or null if not found
	 */
	public static Object getGroup(String groupName) {
		try {
			// Get the group manager instance
			Class<?> voicechatClass = Class.forName("de.maxhenkel.voicechat.Voicechat");
			Object serverInstance = voicechatClass.getField("SERVER").get(null);
			Object server = serverInstance.getClass().getMethod("getServer").invoke(serverInstance);
			Object groupManager = server.getClass().getMethod("getGroupManager").invoke(server);
			
			// Get all groups
			Map<UUID, ?> groups = (Map<UUID, ?>) groupManager.getClass().getMethod("getGroups").invoke(groupManager);
			
			// Find group by name
			for (Object group : groups.values()) {
				String currentGroupName = (String) group.getClass().getMethod("getName").invoke(group);
				if (currentGroupName.equals(groupName)) {
					return group;
				}
			}
			
			return null;
		} catch (Exception e) {
			VoiceUtils.logger.error("Failed to get group: " + e.getMessage());
			return null;
		}
	}
	
	/**
	 * Delete a voice group by name
	 * 
	 * @param groupName The group name
	 * @return true if successful, false otherwise
	 */
	public static boolean deleteGroup(String groupName) {
		try {
			// Get the group
			Object group = getGroup(groupName);
			if (group == null) {
				return false;
			}
			
			// Get the group ID
			UUID groupId = (UUID) group.getClass().getMethod("getId").invoke(group);
			
			// Get the group manager instance
			Class<?> voicechatClass = Class.forName("de.maxhenkel.voicechat.Voicechat");
			Object serverInstance = voicechatClass.getField("SERVER").get(null);
			Object server = serverInstance.getClass().getMethod("getServer").invoke(serverInstance);
			Object groupManager = server.getClass().getMethod("getGroupManager").invoke(server);
			
			// Remove group
			return (boolean) groupManager.getClass().getMethod("removeGroup", UUID.class).invoke(groupManager, groupId);
		} catch (Exception e) {
			VoiceUtils.logger.error("Failed to delete group: " + e.getMessage());
			return false;
		}
	}
	
	/**
	 * Get the group name for a player
	 * 
	 * @param playerName The player name
	 * @return The group name, or an empty string if the player is not in a group
	 */
	public static String playerGroup(String playerName) {
		try {
			// Get PlayerStateManager instance
			Class<?> voicechatClass = Class.forName("de.maxhenkel.voicechat.Voicechat");
			Object serverInstance = voicechatClass.getField("SERVER").get(null);
			Object server = serverInstance.getClass().getMethod("getServer").invoke(serverInstance);
			Object playerStateManager = server.getClass().getMethod("getPlayerStateManager").invoke(server);
			
			// Get the player by name from the player list
			MinecraftServer mcServer = FMLCommonHandler.instance().getMinecraftServerInstance();
			EntityPlayerMP player = mcServer.func_184103_al().func_152612_a(playerName);
			
			// Without an online player there is no state to read. The empty string returned here
			// looks the same as "not in a group".
			if (player == null) {
				return "";
			}
			
			// Get player state
			Object playerState = playerStateManager.getClass().getMethod("getState", EntityPlayerMP.class).invoke(
				playerStateManager, player
			);
			
			if (playerState == null) {
				return "";
			}
			
			// Check if player has a group
			Boolean hasGroup = (Boolean) playerState.getClass().getMethod("hasGroup").invoke(playerState);
			
			// Unboxing a null hasGroup result throws. The catch then returns the empty string.
			if (!hasGroup) {
				return "";
			}
			
			// Get group ID
			UUID groupId = (UUID) playerState.getClass().getMethod("getGroup").invoke(playerState);
			
			// Get group from manager
			Object groupManager = server.getClass().getMethod("getGroupManager").invoke(server);
			// The group id can refer to a group the manager no longer holds. That case also
			// returns the empty string.
			Object group = groupManager.getClass().getMethod("getGroup", UUID.class).invoke(groupManager, groupId);
			
			if (group == null) {
				return "";
			}
			
			// Return group name
			return (String) group.getClass().getMethod("getName").invoke(group);
		} catch (Exception e) {
			VoiceUtils.logger.error("Failed to get player group: " + e.getMessage());
			return "";
		}
	}
	
	/**
	 * Check if a player is in a specific group
	 * 
	 * @param playerName The player name
	 * @param groupName The group name
	 * @return true if the player is in the group, false otherwise
	 */
	public static boolean playerInGroup(String playerName, String groupName) {
		// Every failure path in playerGroup returns "". So playerInGroup(name, "") is true for a
		// player in no group, for an unknown name, and for any reflection error.
		return playerGroup(playerName).equals(groupName);
	}
	
	/**
	 * Join a player to a group
	 * 
	 * @param player The player
	 * @param groupName The group name
	 * @param password The group password
	 * @return true if successful, false otherwise
	 */
	public static boolean joinGroup(EntityPlayerMP player, String groupName, String password) {
		try {
			// Get the group
			Object group = getGroup(groupName);
			if (group == null) {
				return false;
			}
			
			// Get the group manager instance
			Class<?> voicechatClass = Class.forName("de.maxhenkel.voicechat.Voicechat");
			Object serverInstance = voicechatClass.getField("SERVER").get(null);
			Object server = serverInstance.getClass().getMethod("getServer").invoke(serverInstance);
			Object groupManager = server.getClass().getMethod("getGroupManager").invoke(server);
			
			// Join the player to the group
			groupManager.getClass().getMethod("joinGroup", 
				Class.forName("de.maxhenkel.voicechat.voice.server.Group"),
				EntityPlayerMP.class,
				String.class
			).invoke(groupManager, group, player, password);
			
			return true;
		} catch (Exception e) {
			VoiceUtils.logger.error("Failed to join group: " + e.getMessage());
			return false;
		}
	}
	
	/**
	 * Make a player leave their current group
	 * 
	 * @param player The player
	 * @return true if successful, false otherwise
	 */
	public static boolean leaveGroup(EntityPlayerMP player) {
		try {
			// Get the group manager instance
			Class<?> voicechatClass = Class.forName("de.maxhenkel.voicechat.Voicechat");
			Object serverInstance = voicechatClass.getField("SERVER").get(null);
			Object server = serverInstance.getClass().getMethod("getServer").invoke(serverInstance);
			Object groupManager = server.getClass().getMethod("getGroupManager").invoke(server);
			
			// Make the player leave their current group
			groupManager.getClass().getMethod("leaveGroup", EntityPlayerMP.class).invoke(groupManager, player);
			
			return true;
		} catch (Exception e) {
			VoiceUtils.logger.error("Failed to leave group: " + e.getMessage());
			return false;
		}
	}
	
	/**
	 * Get the current group name for a player
	 * 
	 * @param player The player
	 * @return The current group name, or an empty string if the player is not in a group
	 */
	public static String getCurrentGroup(EntityPlayerMP player) {
		try {
			// Get PlayerStateManager instance
			Class<?> voicechatClass = Class.forName("de.maxhenkel.voicechat.Voicechat");
			Object serverInstance = voicechatClass.getField("SERVER").get(null);
			Object server = serverInstance.getClass().getMethod("getServer").invoke(serverInstance);
			Object playerStateManager = server.getClass().getMethod("getPlayerStateManager").invoke(server);
			
			// Get player state
			Object playerState = playerStateManager.getClass().getMethod("getState", EntityPlayerMP.class).invoke(
				playerStateManager, player
			);
			
			if (playerState == null) {
				return "";
			}
			
			// Check if player has a group
			Boolean hasGroup = (Boolean) playerState.getClass().getMethod("hasGroup").invoke(playerState);
			
			if (!hasGroup) {
				return "";
			}
			
			// Get group ID
			UUID groupId = (UUID) playerState.getClass().getMethod("getGroup").invoke(playerState);
			
			// Get group from manager
			Object groupManager = server.getClass().getMethod("getGroupManager").invoke(server);
			Object group = groupManager.getClass().getMethod("getGroup", UUID.class).invoke(groupManager, groupId);
			
			if (group == null) {
				return "";
			}
			
			// Return group name
			return (String) group.getClass().getMethod("getName").invoke(group);
		} catch (Exception e) {
			VoiceUtils.logger.error("Failed to get current group: " + e.getMessage());
			return "";
		}
	}
	
	/**
	 * Check if a player is in a specific group
	 * 
	 * @param player The player
	 * @param groupName The group name
	 * @return true if the player is in the group, false otherwise
	 */
	public static boolean isInGroup(EntityPlayerMP player, String groupName) {
		// getCurrentGroup returns "" for every failure as well. isInGroup(player, "") is therefore
		// true whenever no group name could be read.
		return getCurrentGroup(player).equals(groupName);
	}
	
	/**
	 * Get the list of available microphone devices
	 * 
	 * @return List of microphone device names
	 */
	public static List<String> getListMic() {
		return SimpleVoiceChatIntegration.getListMic();
	}
	
	/**
	 * Get the list of available speaker devices
	 * 
	 * @return List of speaker device names
	 */
	public static List<String> getListSpeakers() {
		return SimpleVoiceChatIntegration.getListSpeakers();
	}
	
	/**
	 * Set the microphone device for the specified player
	 * 
	 * @param player The server side player
	 * @param micName The microphone device name
	 * @return true if successful, false otherwise
	 */
	public static boolean setMicrophone(EntityPlayerMP player, String micName) {
		return SimpleVoiceChatIntegration.setMicrophone(player, micName);
	}
	
	/**
	 * Set the speaker device for the specified player
	 * 
	 * @param player The server side player
	 * @param speakerName The speaker device name
	 * @return true if successful, false otherwise
	 */
	public static boolean setSpeaker(EntityPlayerMP player, String speakerName) {
		return SimpleVoiceChatIntegration.setSpeaker(player, speakerName);
	}
	
	/**
	 * Get the current microphone device for a player
	 * 
	 * @param player The server side player
	 * @return The current microphone name
	 */
	public static String getCurrentMic(EntityPlayerMP player) {
		return SimpleVoiceChatIntegration.getCurrentMic(player);
	}

	/**
	 * Get the current speaker device for a player
	 * 
	 * @param player The server side player
	 * @return The current speaker name
	 */
	public static String getCurrentSpeaker(EntityPlayerMP player) {
		return SimpleVoiceChatIntegration.getCurrentSpeaker(player);
	}

	/**
	 * Get the microphone volume level for a player
	 * 
	 * @param player The server side player
	 * @return The microphone volume level
	 */
	public static double getMicLevel(EntityPlayerMP player) {
		return SimpleVoiceChatIntegration.getMicrophoneLevel(player);
	}

	/**
	 * Check if a player is talking (using the microphone)
	 * Uses the VoiceChatPlugin first, with fallback to the
	 * SimpleVoiceChatIntegration and the ExtendedVoiceProfile
	 * 
	 * @param player The server side player
	 * @return true if the player is talking, false otherwise
	 */
	public static boolean isTalking(EntityPlayerMP player) {
		// A null player is answered directly, before it reaches any of the three sources below.
		if (player == null) {
			return false;
		}
		
		// Try the voice chat plugin first
		boolean isSpeaking = VoiceChatPlugin.isPlayerSpeaking(player.func_110124_au());
		
		// If not found, try the SimpleVoiceChatIntegration
		if (!isSpeaking) {
			// The integration is asked only when the plugin reports silence. A true result from
			// the plugin skips this call.
			isSpeaking = SimpleVoiceChatIntegration.isTalking(player);
		}
		
		// Check the extended profile too
		IVoiceProfile profile = VoiceProfileProvider.get(player);
		if (profile instanceof ExtendedVoiceProfile) {
			// The three sources are combined with OR. For example, plugin false, integration false
			// and profile true gives true.
			return isSpeaking || profile.isTalking();
		}
		
		return isSpeaking;
	}

	/**
	 * Get the maximum microphone level for a player over a time window
	 * 
	 * @param player The server side player
	 * @param windowTime The time window in seconds
	 * @return The maximum microphone level within the time window
	 */
	public static double getMaxMicLevel(EntityPlayerMP player, int windowTime) {
		return SimpleVoiceChatIntegration.getMaxMicrophoneLevel(player, windowTime);
	}
	
	/**
	 * Check if SimpleVoiceChat is available
	 * 
	 * @return true if SimpleVoiceChat is available, false otherwise
	 */
	public static boolean isVoiceChatAvailable() {
		return SimpleVoiceChatIntegration.isSimpleVoiceChatAvailable();
	}
	
	/**
	 * Get the SimpleVoiceChat version
	 * 
	 * @return The SimpleVoiceChat version
	 */
	public static String getVoiceChatVersion() {
		return VoiceVersionCheck.getVoiceChatVersion();
	}
	
	/**
	 * Check if the installed SimpleVoiceChat is a new version
	 * 
	 * @return true if the installed version is new, false otherwise
	 */
	public static boolean isNewVoiceChatVersion() {
		return VoiceVersionCheck.isNewVersion();
	}
	
	/**
	 * Extended voice profile with additional methods for VoiceUtils features
	 */
	public interface ExtendedVoiceProfile extends IVoiceProfile {
		// Voice enhancement settings
		void setHideIcons(boolean hide);
		/**
		 * These longer-named accessors are the ones implementors provide. The default methods
		 * below map the IVoiceProfile names onto them.
		 */
		boolean isHideIcons();
		
		void setMicrophoneAmplification(double amplification);
		double getMicrophoneAmplification();
		
		void setVoiceChatVolume(double volume);
		double getVoiceChatVolume();
		
		void setTalking(boolean talking);
		boolean isTalking();
		
		// Implement interface methods
		@Override
		default void setMicGain(double gain) { setMicrophoneAmplification(gain); }
		
		/**
		 * getMicGain and getMicrophoneAmplification read the same stored value. Overriding only
		 * one of them would make the two names disagree.
		 */
		@Override
		default double getMicGain() { return getMicrophoneAmplification(); }
		
		@Override
		default void setVoiceVolume(double volume) { setVoiceChatVolume(volume); }
		
		/**
		 * getVoiceVolume and getVoiceChatVolume read the same stored value. Overriding only one of
		 * them would make the two names disagree.
		 */
		@Override
		default double getVoiceVolume() { return getVoiceChatVolume(); }
		
		// Additional methods
		default double getVoiceDistance() {
			// The distance comes from the voice chat server config, not from this profile. Every
			// profile therefore reports the same value.
			try {
				Class<?> serverConfigClass = Class.forName("de.maxhenkel.voicechat.config.ServerConfig");
				Object instance = serverConfigClass.getField("INSTANCE").get(null);
				Object field = serverConfigClass.getField("voiceChatDistance").get(instance);
				// The value is cast to Double and unboxed. A config value of another type, such as
				// an Integer, throws ClassCastException and falls back to 48.0 like any other
				// failure.
				return (double) field.getClass().getMethod("get").invoke(field);
			} catch (Exception e) {
				return 48.0; // Default value
			}
		}
	}
}
