/*
 * Wraps one Mappet ScriptPlayer so scripts can read and change that player's voice settings, group
 * membership, audio devices, talk state and recording. Each player-specific method unwraps the
 * Minecraft player at call time and forwards to the matching static VoiceUtilsAPI method,
 * returning its result unchanged. The device-list methods differ: they take no player and copy a
 * shared list into an array. The only state is the wrapped player, so nothing read here is cached
 * between calls.
 */
package valnedor.voiceutils.api.scripting.code;

import valnedor.voiceutils.api.VoiceUtilsAPI;
import valnedor.voiceutils.api.scripting.user.IVoiceUtilsCode;

import java.util.List;

import mchorse.mappet.api.scripts.code.entities.ScriptPlayer;

public class VoiceUtilsCode implements IVoiceUtilsCode {

    /**
     * Fixed at construction; getMinecraftPlayer is called on it afresh for every forwarded call,
     * so no entity reference is kept here.
     */
    private final ScriptPlayer player;

    public VoiceUtilsCode(ScriptPlayer player) {
        this.player = player;
    }

    @Override
    public void setMute(boolean mute) {
        VoiceUtilsAPI.setMute(player.getMinecraftPlayer(), mute);
    }

    @Override
    public boolean isMute() {
        return VoiceUtilsAPI.isMute(player.getMinecraftPlayer());
    }

    @Override
    public void setSound(boolean sound) {
        VoiceUtilsAPI.setSound(player.getMinecraftPlayer(), sound);
    }

    @Override
    public boolean isSound() {
        return VoiceUtilsAPI.isSound(player.getMinecraftPlayer());
    }

    @Override
    public void setHideIcons(boolean hide) {
        VoiceUtilsAPI.setHideIcons(player.getMinecraftPlayer(), hide);
    }

    @Override
    public boolean isHideIcons() {
        return VoiceUtilsAPI.isHideIcons(player.getMinecraftPlayer());
    }

    @Override
    public void setMicGain(double gain) {
        VoiceUtilsAPI.setMicGain(player.getMinecraftPlayer(), gain);
    }

    @Override
    public double getMicGain() {
        return VoiceUtilsAPI.getMicGain(player.getMinecraftPlayer());
    }

    @Override
    public void setVoiceVolume(double volume) {
        VoiceUtilsAPI.setVoiceVolume(player.getMinecraftPlayer(), volume);
    }

    @Override
    public double getVoiceVolume() {
        return VoiceUtilsAPI.getVoiceVolume(player.getMinecraftPlayer());
    }

    @Override
    public String getCurrentGroup() {
        return VoiceUtilsAPI.getCurrentGroup(player.getMinecraftPlayer());
    }

    @Override
    public boolean isInGroup(String groupName) {
        return VoiceUtilsAPI.isInGroup(player.getMinecraftPlayer(), groupName);
    }

    /**
     * The password is passed through as given; whether a null or empty one is accepted is decided
     * by VoiceUtilsAPI.
     */
    @Override
    public boolean joinGroup(String groupName, String password) {
        return VoiceUtilsAPI.joinGroup(player.getMinecraftPlayer(), groupName, password);
    }

    @Override
    public boolean leaveGroup() {
        return VoiceUtilsAPI.leaveGroup(player.getMinecraftPlayer());
    }

    @Override
    public double getVoiceDistance() {
        return VoiceUtilsAPI.getVoiceDistance(player.getMinecraftPlayer());
    }

    @Override
    public String[] getListMic() {
        // Device lists are not per player, so the wrapped player is not consulted; toArray with an
        // empty array returns a new array sized to the list.
        List<String> microphones = VoiceUtilsAPI.getListMic();
        return microphones.toArray(new String[0]);
    }

    @Override
    public String[] getListSpeakers() {
        List<String> speakers = VoiceUtilsAPI.getListSpeakers();
        return speakers.toArray(new String[0]);
    }

    @Override
    public boolean setMicrophone(String deviceName) {
        return VoiceUtilsAPI.setMicrophone(player.getMinecraftPlayer(), deviceName);
    }

    @Override
    public boolean setSpeaker(String deviceName) {
        return VoiceUtilsAPI.setSpeaker(player.getMinecraftPlayer(), deviceName);
    }

    @Override
    public String getCurrentMic() {
        return VoiceUtilsAPI.getCurrentMic(player.getMinecraftPlayer());
    }

    @Override
    public String getCurrentSpeaker() {
        return VoiceUtilsAPI.getCurrentSpeaker(player.getMinecraftPlayer());
    }

    @Override
    public double getMicLevel() {
        return VoiceUtilsAPI.getMicLevel(player.getMinecraftPlayer());
    }

    @Override
    public boolean isTalking() {
        return VoiceUtilsAPI.isTalking(player.getMinecraftPlayer());
    }

    /**
     * No range check on seconds is done here; the value goes to VoiceUtilsAPI unchanged.
     */
    @Override
    public double getMaxMicLevel(int seconds) {
        return VoiceUtilsAPI.getMaxMicLevel(player.getMinecraftPlayer(), seconds);
    }

    /**
     * Second name for the same reading: calls getMicLevel on this object, so the two always return
     * the same value.
     */
    @Override
    public double micLevel() {
        return getMicLevel();
    }
    /**
     * The three recording calls forward the player and return nothing, so a script gets no sign of
     * success or failure from them.
     */
    @Override
    public void startRecording() {VoiceUtilsAPI.startRecording(player.getMinecraftPlayer());}

    @Override
    public void stopRecording() {VoiceUtilsAPI.stopRecording(player.getMinecraftPlayer());}

    @Override
    public void restartRecording() {VoiceUtilsAPI.restartRecording(player.getMinecraftPlayer());}
}
