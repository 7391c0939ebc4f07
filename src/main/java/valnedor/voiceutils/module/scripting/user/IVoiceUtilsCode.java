/*
 * Declares the script-facing calls for a player's voice settings, voice group membership, voice
 * distance, and microphone and speaker devices and levels. Settings come in setter and getter
 * pairs. Group joins and leaves, and device changes, report their outcome as a boolean. Recording
 * is controlled through three separate calls. No implementation is shown here, so value ranges and
 * null handling depend on the implementing class.
 */
package valnedor.voiceutils.module.scripting.user;

public interface IVoiceUtilsCode {

    ///////////////////////////////////////////////////////////////
    // VOICE PLAYER
    ///////////////////////////////////////////////////////////////

    void setMute(boolean mute);
    boolean isMute();
    void setSound(boolean sound);
    boolean isSound();

    void setHideIcons(boolean hide);
    boolean isHideIcons();

    /**
     * Gain and volume are plain doubles with no range stated at this level.
     */
    void setMicGain(double amplification);
    double getMicGain();
    void setVoiceVolume(double volume);
    double getVoiceVolume();
    void setNoiseSuppression(boolean enabled);
    boolean isNoiseSuppression();
    /**
     * The activation type is passed as a free string rather than an enum, so accepted values are
     * up to the implementation.
     */
    void setActivationType(String type);
    String getActivationType();

    ///////////////////////////////////////////////////////////////
    // VOICE GROUP
    ///////////////////////////////////////////////////////////////

    String getCurrentGroup();
    boolean isInGroup(String id);
    /**
     * Takes a password along with the group id, so the caller supplies both in one call.
     */
    boolean joinGroup(String id, String password);
    boolean leaveGroup();

    ///////////////////////////////////////////////////////////////
    // VOICE FUNCTION
    ///////////////////////////////////////////////////////////////

    double getVoiceDistance();

    ///////////////////////////////////////////////////////////////
    // MICROPHONE & SPEAKER FUNCTION
    ///////////////////////////////////////////////////////////////

    String[] getListMic();
    String[] getListSpeakers();
    boolean setMicrophone(String mic);
    boolean setSpeaker(String speaker);
    String getCurrentMic();
    String getCurrentSpeaker();
    double getMicLevel();
    boolean isTalking();
    /**
     * Takes a window length in seconds; this is the only level query with a parameter.
     */
    double getMaxMicLevel(int seconds);
    double micLevel();
    void startRecording();
    void stopRecording();
    void restartRecording();
}
