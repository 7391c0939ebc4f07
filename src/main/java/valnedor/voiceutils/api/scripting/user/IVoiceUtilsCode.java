/*
 * Script-facing contract for one player's voice features: mute, sound and icon toggles, gain and
 * volume, group membership, audio devices, and live mic activity and recording.
 */
package valnedor.voiceutils.api.scripting.user;

public interface IVoiceUtilsCode {

    void setMute(boolean mute);
    boolean isMute();
    void setSound(boolean sound);
    boolean isSound();
    void setHideIcons(boolean hide);
    boolean isHideIcons();
    void setMicGain(double gain);
    double getMicGain();
    void setVoiceVolume(double volume);
    double getVoiceVolume();

    String getCurrentGroup();
    boolean isInGroup(String groupName);
    boolean joinGroup(String groupName, String password);
    boolean leaveGroup();

    double getVoiceDistance();
    String[] getListMic();
    String[] getListSpeakers();
    boolean setMicrophone(String deviceName);
    boolean setSpeaker(String deviceName);
    String getCurrentMic();
    String getCurrentSpeaker();

    double getMicLevel();
    boolean isTalking();
    double getMaxMicLevel(int seconds);
    /**
     * VoiceUtilsCode answers this by calling getMicLevel, so both give the same value there.
     */
    double micLevel();
    void startRecording();
    void stopRecording();
    void restartRecording();
}
