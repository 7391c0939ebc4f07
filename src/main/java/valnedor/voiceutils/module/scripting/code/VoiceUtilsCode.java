/*
 * Exposes voice-chat controls for one scripted player by forwarding calls to the static
 * VoiceUtilsAPI, passing the server player entity taken from the wrapped ScriptPlayer. The wrapper
 * is the only state kept, and the entity is fetched again on every call, so each result is
 * whatever VoiceUtilsAPI reports at that moment. Device lists come back as arrays rather than
 * lists. micLevel is an alias that routes through this class's own getMicLevel.
 */
package valnedor.voiceutils.module.scripting.code;

import valnedor.voiceutils.module.scripting.VoiceUtilsAPI;
import valnedor.voiceutils.module.scripting.user.IVoiceUtilsCode;

import java.util.List;

import mchorse.mappet.api.scripts.code.entities.ScriptPlayer;

public class VoiceUtilsCode implements IVoiceUtilsCode
{
    /**
     * Set once in the constructor. Only its getMinecraftPlayer result is used, and that is read
     * afresh in each method rather than stored.
     */
    private final ScriptPlayer player;

    public VoiceUtilsCode(ScriptPlayer player)
    {
        this.player = player;
    }

    @Override
    public void setMute(boolean mute)
    {
        VoiceUtilsAPI.setMute(this.player.getMinecraftPlayer(), mute);
    }

    @Override
    public boolean isMute()
    {
        return VoiceUtilsAPI.isMute(this.player.getMinecraftPlayer());
    }

    @Override
    public void setSound(boolean sound)
    {
        VoiceUtilsAPI.setSound(this.player.getMinecraftPlayer(), sound);
    }

    @Override
    public boolean isSound()
    {
        return VoiceUtilsAPI.isSound(this.player.getMinecraftPlayer());
    }

    @Override
    public void setHideIcons(boolean hide)
    {
        VoiceUtilsAPI.setHideIcons(this.player.getMinecraftPlayer(), hide);
    }

    @Override
    public boolean isHideIcons()
    {
        return VoiceUtilsAPI.isHideIcons(this.player.getMinecraftPlayer());
    }

    @Override
    public void setMicGain(double gain)
    {
        VoiceUtilsAPI.setMicGain(this.player.getMinecraftPlayer(), gain);
    }

    @Override
    public double getMicGain()
    {
        return VoiceUtilsAPI.getMicGain(this.player.getMinecraftPlayer());
    }

    @Override
    public void setVoiceVolume(double volume)
    {
        VoiceUtilsAPI.setVoiceVolume(this.player.getMinecraftPlayer(), volume);
    }

    @Override
    public double getVoiceVolume()
    {
        return VoiceUtilsAPI.getVoiceVolume(this.player.getMinecraftPlayer());
    }

    @Override
    public void setNoiseSuppression(boolean enabled)
    {
        VoiceUtilsAPI.setNoiseSuppression(this.player.getMinecraftPlayer(), enabled);
    }

    @Override
    public boolean isNoiseSuppression()
    {
        return VoiceUtilsAPI.isNoiseSuppression(this.player.getMinecraftPlayer());
    }

    @Override
    public void setActivationType(String type)
    {
        // The type is passed on as a raw string, with no check of its value here.
        VoiceUtilsAPI.setActivationType(this.player.getMinecraftPlayer(), type);
    }

    @Override
    public String getActivationType()
    {
        return VoiceUtilsAPI.getActivationType(this.player.getMinecraftPlayer());
    }

    @Override
    public String getCurrentGroup()
    {
        return VoiceUtilsAPI.getCurrentGroup(this.player.getMinecraftPlayer());
    }

    @Override
    public boolean isInGroup(String groupName)
    {
        return VoiceUtilsAPI.isInGroup(this.player.getMinecraftPlayer(), groupName);
    }

    @Override
    public boolean joinGroup(String groupName, String password)
    {
        // The password is forwarded exactly as given, and the boolean result comes straight from
        // VoiceUtilsAPI.
        return VoiceUtilsAPI.joinGroup(this.player.getMinecraftPlayer(), groupName, password);
    }

    @Override
    public boolean leaveGroup()
    {
        return VoiceUtilsAPI.leaveGroup(this.player.getMinecraftPlayer());
    }

    @Override
    public double getVoiceDistance()
    {
        return VoiceUtilsAPI.getVoiceDistance(this.player.getMinecraftPlayer());
    }

    @Override
    public String[] getListMic()
    {
        // Passing an empty array to toArray lets the list allocate a String[] of the right size.
        // An empty list yields a zero-length array, not null.
        List<String> microphones = VoiceUtilsAPI.getListMic(this.player.getMinecraftPlayer());
        return microphones.toArray(new String[0]);
    }

    @Override
    public String[] getListSpeakers()
    {
        // Same conversion as getListMic: the list order is kept and an empty list gives a
        // zero-length array.
        List<String> speakers = VoiceUtilsAPI.getListSpeakers(this.player.getMinecraftPlayer());
        return speakers.toArray(new String[0]);
    }

    @Override
    public boolean setMicrophone(String deviceName)
    {
        // Returns the API's boolean unchanged. The index-based setMic in MixinScriptPlayer passes
        // entries from getListMic as this name.
        return VoiceUtilsAPI.setMicrophone(this.player.getMinecraftPlayer(), deviceName);
    }

    @Override
    public boolean setSpeaker(String deviceName)
    {
        return VoiceUtilsAPI.setSpeaker(this.player.getMinecraftPlayer(), deviceName);
    }

    @Override
    public String getCurrentMic()
    {
        return VoiceUtilsAPI.getCurrentMic(this.player.getMinecraftPlayer());
    }

    @Override
    public String getCurrentSpeaker()
    {
        return VoiceUtilsAPI.getCurrentSpeaker(this.player.getMinecraftPlayer());
    }

    @Override
    public double getMicLevel()
    {
        return VoiceUtilsAPI.getMicLevel(this.player.getMinecraftPlayer());
    }

    @Override
    public boolean isTalking()
    {
        return VoiceUtilsAPI.isTalking(this.player.getMinecraftPlayer());
    }

    @Override
    public double getMaxMicLevel(int seconds)
    {
        // seconds is passed through unchecked, so zero or negative values reach VoiceUtilsAPI as
        // they are.
        return VoiceUtilsAPI.getMaxMicLevel(this.player.getMinecraftPlayer(), seconds);
    }

    @Override
    public double micLevel()
    {
        // Goes through getMicLevel on this object rather than calling VoiceUtilsAPI directly, so a
        // subclass that overrides getMicLevel changes this alias too.
        return this.getMicLevel();
    }

    @Override
    public void startRecording()
    {
        // The three recording methods return nothing, so scripts get no result back from them.
        VoiceUtilsAPI.startRecording(this.player.getMinecraftPlayer());
    }

    @Override
    public void stopRecording()
    {
        VoiceUtilsAPI.stopRecording(this.player.getMinecraftPlayer());
    }

    @Override
    public void restartRecording()
    {
        VoiceUtilsAPI.restartRecording(this.player.getMinecraftPlayer());
    }
}
