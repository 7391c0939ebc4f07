/*
 * Adds voice-chat methods to the script player wrapper. Each method gets the server player from
 * the shadowed getMinecraftPlayer and forwards to VoiceUtilsAPI, covering settings, group
 * membership, device choice, mic level and recording. Device lists reach scripts as numbered lines
 * starting at 1. setMic and setSpeaker take those same numbers and subtract one to get the list
 * position.
 */
package valnedor.voiceutils.mixins;

import valnedor.voiceutils.api.VoiceUtilsAPI;

import java.util.List;

import mchorse.mappet.api.scripts.code.entities.ScriptPlayer;

import net.minecraft.entity.player.EntityPlayerMP;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(value = ScriptPlayer.class, remap = false)
public abstract class MixinScriptPlayer {
    
    /**
     * A shadow has no body here; calls bind to the target class's own method at runtime.
     */
    @Shadow
    public abstract EntityPlayerMP getMinecraftPlayer();
    
    public void setVoiceVolume(double volume) {
        VoiceUtilsAPI.setVoiceVolume(getMinecraftPlayer(), volume);
    }
    
    public double getVoiceVolume() {
        return VoiceUtilsAPI.getVoiceVolume(getMinecraftPlayer());
    }
    
    public void setMicGain(double amplification) {
        VoiceUtilsAPI.setMicGain(getMinecraftPlayer(), amplification);
    }
    
    public double getMicGain() {
        return VoiceUtilsAPI.getMicGain(getMinecraftPlayer());
    }
    
    public void setHideIcons(boolean hide) {
        VoiceUtilsAPI.setHideIcons(getMinecraftPlayer(), hide);
    }
    
    public boolean isHideIcons() {
        return VoiceUtilsAPI.isHideIcons(getMinecraftPlayer());
    }
    
    public void setMute(boolean mute) {
        VoiceUtilsAPI.setMute(getMinecraftPlayer(), mute);
    }
    
    public boolean isMute() {
        return VoiceUtilsAPI.isMute(getMinecraftPlayer());
    }
    
    public void setSound(boolean sound) {
        VoiceUtilsAPI.setSound(getMinecraftPlayer(), sound);
    }
    
    public boolean isSound() {
        return VoiceUtilsAPI.isSound(getMinecraftPlayer());
    }
    
    public double getVoiceDistance() {
        return VoiceUtilsAPI.getVoiceDistance(getMinecraftPlayer());
    }
    
    public boolean joinGroup(String groupName, String password) {
        return VoiceUtilsAPI.joinGroup(getMinecraftPlayer(), groupName, password);
    }
    
    public boolean leaveGroup() {
        return VoiceUtilsAPI.leaveGroup(getMinecraftPlayer());
    }
    
    public String getCurrentGroup() {
        return VoiceUtilsAPI.getCurrentGroup(getMinecraftPlayer());
    }
    
    public boolean isInGroup(String groupName) {
        return VoiceUtilsAPI.isInGroup(getMinecraftPlayer(), groupName);
    }
    
    public boolean isTalking() {
        return VoiceUtilsAPI.isTalking(getMinecraftPlayer());
    }
    
    /**
     * With mics A and B this returns "1: A\n2: B\n"; an empty list returns empty text, unlike
     * getListSpeakers.
     */
    public String getListMic() {
        List<String> mics = VoiceUtilsAPI.getListMic();
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < mics.size(); i++) {
            result.append(i + 1).append(": ").append(mics.get(i)).append("\n");
        }
        return result.toString();
    }
    
    public String getListSpeakers() {
        List<String> speakers = VoiceUtilsAPI.getListSpeakers();
        
        // An empty list returns a fixed message rather than empty text.
        if (speakers.isEmpty()) {
            return "No speakers found or error occurred";
        }
        
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < speakers.size(); i++) {
            result.append(i + 1).append(": ").append(speakers.get(i)).append("\n");
        }
        return result.toString();
    }
    
    public String getCurrentMic() {
        return VoiceUtilsAPI.getCurrentMic(getMinecraftPlayer());
    }
    
    public String getCurrentSpeaker() {
        return VoiceUtilsAPI.getCurrentSpeaker(getMinecraftPlayer());
    }
    
    /**
     * The list is fetched again on each call, so a number taken from an earlier getListMic may
     * select a different device if the list has changed since.
     */
    public void setMic(int index) {
        List<String> mics = VoiceUtilsAPI.getListMic();
        // Numbers start at 1: with three mics, index 2 picks mics.get(1). Zero, negatives and
        // values past the size are ignored without notice.
        if (index > 0 && index <= mics.size()) {
            VoiceUtilsAPI.setMicrophone(getMinecraftPlayer(), mics.get(index - 1));
        }
    }
    
    public void setSpeaker(int index) {
        List<String> speakers = VoiceUtilsAPI.getListSpeakers();
        
        // Same numbering as setMic, but a bad index or a false result from setSpeaker is only
        // printed to standard output; nothing goes back to the script.
        if (index > 0 && index <= speakers.size()) {
            String speakerName = speakers.get(index - 1);
            boolean result = VoiceUtilsAPI.setSpeaker(getMinecraftPlayer(), speakerName);
            
            if (!result) {
                System.out.println("Failed to set speaker by index: " + index);
            }
        } else {
            // With no speakers this prints "available: 1-0".
            System.out.println("Invalid speaker index: " + index + ", available: 1-" + speakers.size());
        }
    }

    public double getMicLevel() {
        return VoiceUtilsAPI.getMicLevel(getMinecraftPlayer());
    }

    /**
     * seconds is passed on unchecked, with no range test here.
     */
    public double getMaxMicLevel(int seconds) {
        return VoiceUtilsAPI.getMaxMicLevel(getMinecraftPlayer(), seconds);
    }

    /**
     * Makes the same call as getMicLevel, under a shorter name.
     */
    public double micLevel() {
        return VoiceUtilsAPI.getMicLevel(getMinecraftPlayer());
    }

    /**
     * Recording is keyed to this script player's server player, and so are stop and restart.
     */
    public void startRecording() {
        VoiceUtilsAPI.startRecording(getMinecraftPlayer());
    }

    public void stopRecording() {
        VoiceUtilsAPI.stopRecording(getMinecraftPlayer());
    }

    public void restartRecording() {
        VoiceUtilsAPI.restartRecording(getMinecraftPlayer());
    }
}
