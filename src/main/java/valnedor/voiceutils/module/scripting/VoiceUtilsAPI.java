package valnedor.voiceutils.module.scripting;

import valnedor.voiceutils.module.utils.capability.IVoiceProfile;
import valnedor.voiceutils.module.utils.capability.VoiceProfileProvider;
import valnedor.voiceutils.module.utils.plugin.VoiceChatPlugin;
import valnedor.voiceutils.module.utils.voicechat.SimpleVoiceChatIntegration;
import valnedor.voiceutils.module.utils.voicechat.VoiceVersionCheck;
import valnedor.voiceutils.network.Dispatcher;
import valnedor.voiceutils.packets.Packets;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.common.FMLCommonHandler;

/**
 * API for the VoiceUtils module.
 * Supports SimpleVoiceChat audio device management.
 */
public class VoiceUtilsAPI {

    // ============================================
    // PLAYER MANAGEMENT (Using IVoiceProfile)
    // ============================================

    public interface ExtendedVoiceProfile extends IVoiceProfile {
        

        @Override
        void setHideIcons(boolean hide);
        @Override
        boolean isHideIcons();
        void setMicrophoneAmplification(double amplification);
        double getMicrophoneAmplification();
        void setVoiceChatVolume(double volume);
        double getVoiceChatVolume();
        @Override
        void setNoiseSuppression(boolean enabled);
        @Override
        boolean isNoiseSuppression();
        @Override
        void setActivationType(String type);
        @Override
        String getActivationType();
        @Override
        void setTalking(boolean talking);
        @Override
        boolean isTalking();
        
        /**
         * These defaults map the IVoiceProfile names onto the longer ones, so an implementer only
         * writes the amplification and volume accessors and both names stay in step.
         */
        @Override
        default void setMicGain(double gain) {
            setMicrophoneAmplification(gain);
        }
        
        @Override
        default double getMicGain() {
            return getMicrophoneAmplification();
        }
        
        @Override
        default void setVoiceVolume(double volume) {
            setVoiceChatVolume(volume);
        }
        
        @Override
        default double getVoiceVolume() {
            return getVoiceChatVolume();
        }
        
        /**
         * Reads the distance from SimpleVoiceChat's server config by reflection so this interface
         * compiles without that mod; any failure, including the mod being absent or the value not
         * being a Double, falls back to 48.0.
         */
        default double getVoiceDistance() {
            try {
                Class<?> serverConfigClass = Class.forName("de.maxhenkel.voicechat.config.ServerConfig");
                Object instance = serverConfigClass.getField("INSTANCE").get(null);
                Object voiceChatDistance = serverConfigClass.getField("voiceChatDistance").get(instance);
                // The getter returns an Object, and this cast unboxes it, so a non-Double value
                // throws and lands in the fallback.
                return (double) voiceChatDistance.getClass().getMethod("get").invoke(voiceChatDistance);
            } catch (Exception e) {
                return 48.0;
            }
        }
    }

    /**
     * Returns null both when the provider has no profile and when the profile only implements
     * IVoiceProfile, so every caller below must treat null as "use the default".
     */
    private static ExtendedVoiceProfile getExtendedProfile(EntityPlayerMP player) {
        IVoiceProfile profile = VoiceProfileProvider.get(player);
        if (profile instanceof ExtendedVoiceProfile) {
            return (ExtendedVoiceProfile) profile;
        }
        return null;
    }





    /**
     * Recording control only sends a packet; no profile is checked or changed on the server.
     */
    public static void startRecording(EntityPlayerMP player) {
        Dispatcher.sendTo(new Packets.RecordingControl(Packets.RecordingControl.Action.START), player);
    }
    public static void stopRecording(EntityPlayerMP player) {
        Dispatcher.sendTo(new Packets.RecordingControl(Packets.RecordingControl.Action.STOP), player);
    }
    public static void restartRecording(EntityPlayerMP player) {
        Dispatcher.sendTo(new Packets.RecordingControl(Packets.RecordingControl.Action.RESTART), player);
    }

    // -- Voice Chat Controls
    public static void setVoiceVolume(EntityPlayerMP player, double volume) {
        // Without an extended profile nothing is stored and no packet is sent, so server state and
        // client never diverge through this path.
        ExtendedVoiceProfile profile = getExtendedProfile(player);
        if (profile != null) {
            // The profile is updated before the packet, so a getter called right after this
            // returns the new value.
            profile.setVoiceChatVolume(volume);
            Dispatcher.sendTo(new Packets.VoiceVolume(volume), player);
        }
    }
    public static double getVoiceVolume(EntityPlayerMP player) {
        ExtendedVoiceProfile profile = getExtendedProfile(player);
        // 1.0 is the value reported when the player has no extended profile.
        return profile != null ? profile.getVoiceChatVolume() : 1.0;
    }
    public static void setNoiseSuppression(EntityPlayerMP player, boolean enabled) {
        ExtendedVoiceProfile profile = getExtendedProfile(player);
        if (profile != null) {
            profile.setNoiseSuppression(enabled);
            Dispatcher.sendTo(new Packets.NoiseSuppression(enabled), player);
        }
    }
    public static boolean isNoiseSuppression(EntityPlayerMP player) {
        ExtendedVoiceProfile profile = getExtendedProfile(player);
        // With no extended profile this reports true, so suppression counts as on by default.
        return profile == null || profile.isNoiseSuppression();
    }
    public static void setActivationType(EntityPlayerMP player, String type) {
        ExtendedVoiceProfile profile = getExtendedProfile(player);
        if (profile != null) {
            profile.setActivationType(type);
            Dispatcher.sendTo(new Packets.ActivationType(type), player);
        }
    }
    public static String getActivationType(EntityPlayerMP player) {
        ExtendedVoiceProfile profile = getExtendedProfile(player);
        // "PTT" is only a fallback for players without an extended profile and is never written to
        // a profile.
        return profile != null ? profile.getActivationType() : "PTT";
    }
    public static double getVoiceDistance(EntityPlayerMP player) {
        ExtendedVoiceProfile profile = getExtendedProfile(player);
        // 48 matches the fallback of the interface method, so both paths agree when no distance is
        // known.
        return profile != null ? profile.getVoiceDistance() : 48;
    }
    public static void setHideIcons(EntityPlayerMP player, boolean hide) {
        ExtendedVoiceProfile profile = getExtendedProfile(player);
        if (profile != null) {
            // Three places are updated in order: the profile, the client via packet, then
            // VoiceVersionCheck.
            profile.setHideIcons(hide);
            Dispatcher.sendTo(new Packets.HideIcons(hide), player);
            VoiceVersionCheck.setHideIcons(player, hide);
        }
    }
    public static boolean isHideIcons(EntityPlayerMP player) {
        ExtendedVoiceProfile profile = getExtendedProfile(player);
        // Without an extended profile icons count as shown.
        return profile != null && profile.isHideIcons();
    }
    public static void setMicGain(EntityPlayerMP player, double amplification) {
        ExtendedVoiceProfile profile = getExtendedProfile(player);
        if (profile != null) {
            profile.setMicrophoneAmplification(amplification);
            Dispatcher.sendTo(new Packets.MicrophoneAmplification(amplification), player);
        }
    }
    public static double getMicGain(EntityPlayerMP player) {
        ExtendedVoiceProfile profile = getExtendedProfile(player);
        // 1.0 is the value reported when the player has no extended profile.
        return profile != null ? profile.getMicrophoneAmplification() : 1.0;
    }

    // -- Controls Mic and Sound 

    public static void setMute(EntityPlayerMP player, boolean mute) {
        // Mute works on any IVoiceProfile, unlike the controls above that need
        // ExtendedVoiceProfile.
        IVoiceProfile profile = VoiceProfileProvider.get(player);
        if (profile != null) {
            profile.setMuted(mute);
            Dispatcher.sendTo(new Packets.Mute(mute), player);
            VoiceVersionCheck.setMute(player, mute); // Notificar VoiceVersionCheck também
        }
    }
    public static boolean isMute(EntityPlayerMP player) {
        IVoiceProfile profile = VoiceProfileProvider.get(player);
        if (profile != null) {
            return profile.isMuted();
        }
        // A player without a profile counts as unmuted.
        return false;
    }
    public static void setSound(EntityPlayerMP player, boolean sound) {
        IVoiceProfile profile = VoiceProfileProvider.get(player);
        if (profile != null) {
            profile.setSound(sound);
            Dispatcher.sendTo(new Packets.Sound(sound), player);
            // Notificar VoiceVersionCheck (disabled recebe o mesmo valor de sound)
            // VoiceVersionCheck receives the same value that was stored in the profile, not its
            // inverse.
            VoiceVersionCheck.setDisabled(player, sound);
        }
    }
    public static boolean isSound(EntityPlayerMP player) {
        IVoiceProfile profile = VoiceProfileProvider.get(player);
        if (profile != null) {
            // Reports the inverse of the stored flag, so setSound(p, x) followed by isSound(p)
            // gives !x; with no profile it reports true.
            return !profile.isSound(); //não mudar 
        }
        return true;
    }


    // -- Voice Chat Groups
    /**
     * Create a new voice chat group
     * @param groupName Group name
     * @param password Group password
     * @return true if created, false on error
     */
    public static boolean createGroup(String groupName, String password) {
        try {
            Class<?> voicechatClass = Class.forName("de.maxhenkel.voicechat.Voicechat");
            Object serverInstance = voicechatClass.getField("SERVER").get(null);
            Object server = serverInstance.getClass().getMethod("getServer").invoke(serverInstance);
            Object groupManager = server.getClass().getMethod("getGroupManager").invoke(server);
            Class<?> groupClass = Class.forName("de.maxhenkel.voicechat.voice.server.Group");
            // A fresh random id is used each time, so two calls with the same name create two
            // groups, and getGroup later finds whichever one the map yields first.
            UUID groupId = UUID.randomUUID();
            Object group = groupClass.getConstructor(UUID.class, String.class, String.class)
                    .newInstance(groupId, groupName, password);
            // The player argument is passed as null, so the group is registered without any owner
            // or first member.
            groupManager.getClass().getMethod("addGroup", groupClass, EntityPlayerMP.class)
                    .invoke(groupManager, group, null);
            // True only means no reflective step threw; any missing class, method or failure
            // inside addGroup returns false.
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Get a group by name
     * @param groupName Group name
     * @return Group object or null if not found
     */
    public static Object getGroup(String groupName) {
        try {
            Class<?> voicechatClass = Class.forName("de.maxhenkel.voicechat.Voicechat");
            Object serverInstance = voicechatClass.getField("SERVER").get(null);
            Object server = serverInstance.getClass().getMethod("getServer").invoke(serverInstance);
            Object groupManager = server.getClass().getMethod("getGroupManager").invoke(server);
            Map<UUID, ?> groups = (Map<UUID, ?>) groupManager.getClass().getMethod("getGroups").invoke(groupManager);
            for (Object group : groups.values()) {
                String name = (String) group.getClass().getMethod("getName").invoke(group);
                // A group with a null name throws here, and the catch turns the whole search into
                // null even if a later group matches.
                if (name.equals(groupName)) {
                    return group;
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Delete a group by name
     * @param groupName Group name
     * @return true if deleted, false if not found or error
     */
    public static boolean deleteGroup(String groupName) {
        try {
            // The group is looked up by name first because removal goes by id; an unknown name
            // returns false before any removal is tried.
            Object group = getGroup(groupName);
            if (group == null) return false;
            UUID groupId = (UUID) group.getClass().getMethod("getId").invoke(group);
            Class<?> voicechatClass = Class.forName("de.maxhenkel.voicechat.Voicechat");
            Object serverInstance = voicechatClass.getField("SERVER").get(null);
            Object server = serverInstance.getClass().getMethod("getServer").invoke(serverInstance);
            Object groupManager = server.getClass().getMethod("getGroupManager").invoke(server);
            return (boolean) groupManager.getClass().getMethod("removeGroup", UUID.class).invoke(groupManager, groupId);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Get the group name for a player by username
     * @param username Player username
     * @return Group name or "" if not in a group or not found
     */
    public static String playerGroup(String username) {
        try {
            Class<?> voicechatClass = Class.forName("de.maxhenkel.voicechat.Voicechat");
            Object serverInstance = voicechatClass.getField("SERVER").get(null);
            Object server = serverInstance.getClass().getMethod("getServer").invoke(serverInstance);
            Object playerStateManager = server.getClass().getMethod("getPlayerStateManager").invoke(server);
            MinecraftServer mcServer = FMLCommonHandler.instance().getMinecraftServerInstance();
            // A null lookup result returns "" below; a null server instance throws here and the
            // catch also returns "".
            EntityPlayerMP player = mcServer.func_184103_al().func_152612_a(username);
            if (player == null) {
                return "";
            }
            Object playerState = playerStateManager.getClass().getMethod("getState", EntityPlayerMP.class).invoke(playerStateManager, player);
            if (playerState == null) {
                return "";
            }
            // Unboxing a null result throws, which the catch turns into "".
            Boolean hasGroup = (Boolean) playerState.getClass().getMethod("hasGroup").invoke(playerState);
            if (!hasGroup) {
                return "";
            }
            UUID groupId = (UUID) playerState.getClass().getMethod("getGroup").invoke(playerState);
            Object groupManager = server.getClass().getMethod("getGroupManager").invoke(server);
            Object group = groupManager.getClass().getMethod("getGroup", UUID.class).invoke(groupManager, groupId);
            if (group == null) return "";
            return (String) group.getClass().getMethod("getName").invoke(group);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Check if a player is in a specific group
     * @param username Player username
     * @param groupName Group name
     * @return boolean
     */
    public static boolean playerInGroup(String username, String groupName) {
        // Relies on playerGroup returning "" rather than null, so equals never throws here; a null
        // groupName always gives false.
        return playerGroup(username).equals(groupName);
    }

    public static boolean joinGroup(EntityPlayerMP player, String groupName, String password) {
        try {
            Object group = getGroup(groupName);
            if (group == null) return false;
            Class<?> voicechatClass = Class.forName("de.maxhenkel.voicechat.Voicechat");
            Object serverInstance = voicechatClass.getField("SERVER").get(null);
            Object server = serverInstance.getClass().getMethod("getServer").invoke(serverInstance);
            Object groupManager = server.getClass().getMethod("getGroupManager").invoke(server);
            groupManager.getClass().getMethod("joinGroup", Class.forName("de.maxhenkel.voicechat.voice.server.Group"), EntityPlayerMP.class, String.class)
                    .invoke(groupManager, group, player, password);
            // True means the reflective call completed without throwing; any return value of
            // joinGroup is ignored.
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    public static boolean leaveGroup(EntityPlayerMP player) {
        try {
            Class<?> voicechatClass = Class.forName("de.maxhenkel.voicechat.Voicechat");
            Object serverInstance = voicechatClass.getField("SERVER").get(null);
            Object server = serverInstance.getClass().getMethod("getServer").invoke(serverInstance);
            Object groupManager = server.getClass().getMethod("getGroupManager").invoke(server);
            groupManager.getClass().getMethod("leaveGroup", EntityPlayerMP.class).invoke(groupManager, player);
            // True even when the player was in no group, as long as leaveGroup did not throw.
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    /**
     * Same lookup chain as playerGroup, but it starts from a player object instead of resolving a
     * username.
     */
    public static String getCurrentGroup(EntityPlayerMP player) {
        try {
            Class<?> voicechatClass = Class.forName("de.maxhenkel.voicechat.Voicechat");
            Object serverInstance = voicechatClass.getField("SERVER").get(null);
            Object server = serverInstance.getClass().getMethod("getServer").invoke(serverInstance);
            Object playerStateManager = server.getClass().getMethod("getPlayerStateManager").invoke(server);
            Object playerState = playerStateManager.getClass().getMethod("getState", EntityPlayerMP.class).invoke(playerStateManager, player);
            if (playerState == null) return "";
            Boolean hasGroup = (Boolean) playerState.getClass().getMethod("hasGroup").invoke(playerState);
            if (!hasGroup) return "";
            UUID groupId = (UUID) playerState.getClass().getMethod("getGroup").invoke(playerState);
            Object groupManager = server.getClass().getMethod("getGroupManager").invoke(server);
            Object group = groupManager.getClass().getMethod("getGroup", UUID.class).invoke(groupManager, groupId);
            if (group == null) return "";
            return (String) group.getClass().getMethod("getName").invoke(group);
        } catch (Exception e) {
            return "";
        }
    }
    public static boolean isInGroup(EntityPlayerMP player, String groupName) {
        // Same rule as playerInGroup: "" matches a player in no group, and a null groupName gives
        // false.
        return getCurrentGroup(player).equals(groupName);
    }

    // -- Controle de microfones e dispositivos de som SimpleVoiceChat

    /**
     * Microphone device names without a player context
     * @return Always an empty list
     */
    public static List<String> getListMic() {
        // Device names come from the client, so without a player there is nothing to list; a new
        // list is returned on each call.
        return new ArrayList<String>();
    }

    /**
     * Speaker device names without a player context
     * @return Always an empty list
     */
    public static List<String> getListSpeakers() {
        // Device names come from the client, so without a player there is nothing to list; a new
        // list is returned on each call.
        return new ArrayList<String>();
    }

    /**
     * Get all available microphone device names (server-side with player)
     * @param player EntityPlayerMP instance
     * @return List of microphone names
     */
    public static List<String> getListMic(EntityPlayerMP player) {
        return SimpleVoiceChatIntegration.getListMic(player);
    }

    /**
     * Get all available speaker device names (server-side with player)
     * @param player EntityPlayerMP instance
     * @return List of speaker names
     */
    public static List<String> getListSpeakers(EntityPlayerMP player) {
        return SimpleVoiceChatIntegration.getListSpeakers(player);
    }

    /**
     * Set microphone device for a player
     * @param player EntityPlayerMP instance
     * @param deviceName Microphone device name
     * @return always true once the request is sent
     */
    public static boolean setMicrophone(EntityPlayerMP player, String deviceName) {
        // The boolean selects the device kind: true for a microphone here, false for a speaker in
        // setSpeaker.
        Dispatcher.sendTo(new Packets.DeviceSelection(true, deviceName), player);
        // The result says nothing about whether the client accepted the device name.
        return true;
    }

    /**
     * Set speaker device for a player
     * @param player EntityPlayerMP instance
     * @param deviceName Speaker device name
     * @return always true once the request is sent
     */
    public static boolean setSpeaker(EntityPlayerMP player, String deviceName) {
        // The result says nothing about whether the client accepted the device name.
        Dispatcher.sendTo(new Packets.DeviceSelection(false, deviceName), player);
        return true;
    }

    /**
     * Get the current microphone device name for a player
     * @param player EntityPlayerMP instance
     * @return Current microphone name
     */
    public static String getCurrentMic(EntityPlayerMP player) {
        return SimpleVoiceChatIntegration.getCurrentMic(player);
    }

    /**
     * Get the current speaker device name for a player
     * @param player EntityPlayerMP instance
     * @return Current speaker name
     */
    public static String getCurrentSpeaker(EntityPlayerMP player) {
        return SimpleVoiceChatIntegration.getCurrentSpeaker(player);
    }

    /**
     * Get the current microphone audio level
     * @param player EntityPlayerMP instance
     * @return Current audio level
     */
    public static double getMicLevel(EntityPlayerMP player) {
        return SimpleVoiceChatIntegration.getMicrophoneLevel(player);
    }

    /**
     * Check if the player is currently speaking/talking
     * @param player EntityPlayerMP instance
     * @return true if the player is currently talking
     */
    public static boolean isTalking(EntityPlayerMP player) {
        // The plugin is asked first and the integration only when the plugin reports silence; the
        // profile's own talking flag is then OR-ed in.
        if (player == null) return false;
        boolean isSpeaking = VoiceChatPlugin.isPlayerSpeaking(player.func_110124_au());
        if (!isSpeaking) {
            isSpeaking = SimpleVoiceChatIntegration.isTalking(player);
        }
        IVoiceProfile profile = VoiceProfileProvider.get(player);
        if (profile instanceof ExtendedVoiceProfile) {
            return isSpeaking || profile.isTalking();
        }
        return isSpeaking;
    }

    /**
     * Get the maximum microphone audio level over a time period
     * @param player EntityPlayerMP instance
     * @param seconds Duration in seconds to monitor
     * @return Maximum audio level
     */
    public static double getMaxMicLevel(EntityPlayerMP player, int seconds) {
        return SimpleVoiceChatIntegration.getMaxMicrophoneLevel(player, seconds);
    }

    /**
     * Check if SimpleVoiceChat is available and functional
     * @return true if SimpleVoiceChat is available
     */
    public static boolean isVoiceChatAvailable() {
        return SimpleVoiceChatIntegration.isSimpleVoiceChatAvailable();
    }

    // -- Version Check

    public static String getVoiceChatVersion() {
        return VoiceVersionCheck.getVoiceChatVersion();
    }

    public static boolean isNewVoiceChatVersion() {
        return VoiceVersionCheck.isNewVersion();
    }

}
