/*
 * Adds voice-chat methods directly onto ScriptPlayer through a mixin, so scripts can call them on
 * the player object itself. Each method takes the entity from the shadowed getMinecraftPlayer and
 * forwards it to VoiceUtilsAPI. Only the device-listing and index-based selection methods do work
 * of their own. The listing methods build a numbered text block starting at 1, and setMic and
 * setSpeaker re-read the same lists so that a number shown to a script maps back to a device name.
 */
package valnedor.voiceutils.module.scripting.mixins;

import valnedor.voiceutils.module.scripting.VoiceUtilsAPI;

import java.util.List;

import mchorse.mappet.api.scripts.code.entities.ScriptPlayer;

import net.minecraft.entity.player.EntityPlayerMP;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

/**
 * remap = false makes the target's member names match as written, without applying mapping tables.
 */
@Mixin(value = ScriptPlayer.class, remap = false)
public abstract class MixinScriptPlayer
{
    /**
     * Shadow binds this declaration to ScriptPlayer's own getMinecraftPlayer, so once the mixin is
     * merged, calls here reach the real method.
     */
    @Shadow
    public abstract EntityPlayerMP getMinecraftPlayer();

    public void setVoiceVolume(double volume)
    {
        VoiceUtilsAPI.setVoiceVolume(this.getMinecraftPlayer(), volume);
    }

    public double getVoiceVolume()
    {
        return VoiceUtilsAPI.getVoiceVolume(this.getMinecraftPlayer());
    }

    /**
     * Named setNoise here, but it drives the same noise-suppression setting as setNoiseSuppression
     * in VoiceUtilsCode.
     */
    public void setNoise(boolean enabled)
    {
        VoiceUtilsAPI.setNoiseSuppression(this.getMinecraftPlayer(), enabled);
    }

    public boolean isNoise()
    {
        return VoiceUtilsAPI.isNoiseSuppression(this.getMinecraftPlayer());
    }

    public void setActivationType(String type)
    {
        VoiceUtilsAPI.setActivationType(this.getMinecraftPlayer(), type);
    }

    public String getActivationType()
    {
        return VoiceUtilsAPI.getActivationType(this.getMinecraftPlayer());
    }

    public void setMicGain(double amplification)
    {
        VoiceUtilsAPI.setMicGain(this.getMinecraftPlayer(), amplification);
    }

    public double getMicGain()
    {
        return VoiceUtilsAPI.getMicGain(this.getMinecraftPlayer());
    }

    public void setHideIcons(boolean hide)
    {
        VoiceUtilsAPI.setHideIcons(this.getMinecraftPlayer(), hide);
    }

    public boolean isHideIcons()
    {
        return VoiceUtilsAPI.isHideIcons(this.getMinecraftPlayer());
    }

    public void setMute(boolean mute)
    {
        VoiceUtilsAPI.setMute(this.getMinecraftPlayer(), mute);
    }

    public boolean isMute()
    {
        return VoiceUtilsAPI.isMute(this.getMinecraftPlayer());
    }

    public void setSound(boolean sound)
    {
        VoiceUtilsAPI.setSound(this.getMinecraftPlayer(), sound);
    }

    public boolean isSound()
    {
        return VoiceUtilsAPI.isSound(this.getMinecraftPlayer());
    }

    public double getVoiceDistance()
    {
        return VoiceUtilsAPI.getVoiceDistance(this.getMinecraftPlayer());
    }

    public boolean joinGroup(String groupName, String password)
    {
        return VoiceUtilsAPI.joinGroup(this.getMinecraftPlayer(), groupName, password);
    }

    public boolean leaveGroup()
    {
        return VoiceUtilsAPI.leaveGroup(this.getMinecraftPlayer());
    }

    public String getCurrentGroup()
    {
        return VoiceUtilsAPI.getCurrentGroup(this.getMinecraftPlayer());
    }

    public boolean isInGroup(String groupName)
    {
        return VoiceUtilsAPI.isInGroup(this.getMinecraftPlayer(), groupName);
    }

    public boolean isTalking()
    {
        return VoiceUtilsAPI.isTalking(this.getMinecraftPlayer());
    }

    public String getListMic()
    {
        // Each entry becomes a line of the form "n: name" ending with a newline, numbered from 1.
        // For example, mics A and B give "1: A" and "2: B". An empty list returns an empty string.
        List<String> mics = VoiceUtilsAPI.getListMic(this.getMinecraftPlayer());
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < mics.size(); i++)
        {
            result.append(i + 1).append(": ").append(mics.get(i)).append("\n");
        }
        return result.toString();
    }

    public String getListSpeakers()
    {
        List<String> speakers = VoiceUtilsAPI.getListSpeakers(this.getMinecraftPlayer());
        // An empty list returns a fixed message, so unlike getListMic this method never returns an
        // empty string.
        if (speakers.isEmpty())
        {
            return "No speakers found or error occurred";
        }
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < speakers.size(); i++)
        {
            result.append(i + 1).append(": ").append(speakers.get(i)).append("\n");
        }
        return result.toString();
    }

    public String getCurrentMic()
    {
        return VoiceUtilsAPI.getCurrentMic(this.getMinecraftPlayer());
    }

    public String getCurrentSpeaker()
    {
        return VoiceUtilsAPI.getCurrentSpeaker(this.getMinecraftPlayer());
    }

    /* Index is 1-based, matching the numbering of getListMic() */
    public void setMic(int index)
    {
        // The list is fetched again here, so the index follows its order at call time. If the
        // devices changed since getListMic was shown, the same number can pick a different device.
        List<String> mics = VoiceUtilsAPI.getListMic(this.getMinecraftPlayer());
        // Zero, negative or too-large indexes do nothing. For example, index 2 with three mics
        // selects mics.get(1).
        if (index > 0 && index <= mics.size())
        {
            // The boolean from setMicrophone is discarded, so setMic gives the caller no success
            // signal.
            VoiceUtilsAPI.setMicrophone(this.getMinecraftPlayer(), mics.get(index - 1));
        }
    }

    public boolean setMicrophone(String deviceName)
    {
        return VoiceUtilsAPI.setMicrophone(this.getMinecraftPlayer(), deviceName);
    }

    /* Index is 1-based, matching the numbering of getListSpeakers() */
    public void setSpeaker(int index)
    {
        List<String> speakers = VoiceUtilsAPI.getListSpeakers(this.getMinecraftPlayer());
        // Same 1-based range check as setMic. An out-of-range index leaves the speaker unchanged.
        if (index > 0 && index <= speakers.size())
        {
            // As in setMic, the result of setSpeaker is dropped here.
            VoiceUtilsAPI.setSpeaker(this.getMinecraftPlayer(), speakers.get(index - 1));
        }
    }

    /**
     * Java picks this overload for a String argument and the index form for an int.
     */
    public boolean setSpeaker(String deviceName)
    {
        return VoiceUtilsAPI.setSpeaker(this.getMinecraftPlayer(), deviceName);
    }

    public double getMicLevel()
    {
        return VoiceUtilsAPI.getMicLevel(this.getMinecraftPlayer());
    }

    public double getMaxMicLevel(int seconds)
    {
        return VoiceUtilsAPI.getMaxMicLevel(this.getMinecraftPlayer(), seconds);
    }

    /**
     * Returns the same value as getMicLevel, but calls VoiceUtilsAPI directly instead of going
     * through getMicLevel.
     */
    public double micLevel()
    {
        return VoiceUtilsAPI.getMicLevel(this.getMinecraftPlayer());
    }

    public void startRecording()
    {
        VoiceUtilsAPI.startRecording(this.getMinecraftPlayer());
    }

    public void stopRecording()
    {
        VoiceUtilsAPI.stopRecording(this.getMinecraftPlayer());
    }

    public void restartRecording()
    {
        VoiceUtilsAPI.restartRecording(this.getMinecraftPlayer());
    }
}
