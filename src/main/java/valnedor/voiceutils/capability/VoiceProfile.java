/*
 * Stores one player's voice settings. Each setter for a client-visible setting sends one packet,
 * but only when the owning player is a server player. sync(EntityPlayerMP) resends the whole state
 * at once. The ExtendedVoiceProfile methods delegate to the IVoiceProfile setters and getters, so
 * both paths share the same fields and packets. Talking is never sent to the client; it is only
 * stored and written to NBT.
 */
package valnedor.voiceutils.capability;

import valnedor.voiceutils.api.VoiceUtilsAPI;
import valnedor.voiceutils.network.Dispatcher;
import valnedor.voiceutils.packets.Packets;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;

public class VoiceProfile implements IVoiceProfile, VoiceUtilsAPI.ExtendedVoiceProfile {
    
    private boolean muted = false;
    /**
     * Starts true, unlike the other flags, so a fresh profile plays sound.
     */
    private boolean sound = true;
    private boolean hideIcons = false;
    /**
     * 1.0 is neutral gain; no range check is made, so any double, negative included, is stored and
     * sent as given.
     */
    private double micAmplification = 1.0 ;
    private double voiceVolume = 1.0 ;
    /**
     * The one field that no sync path sends; it changes only through setTalking or deserializeNBT.
     */
    private boolean talking = false ;
    /**
     * May be null, or a player that is not a server player; in both cases the setters update state
     * but send nothing.
     */
    private final EntityPlayer player;
    
    /**
     * A profile built this way never sends packets, because null fails every instanceof check
     * below.
     */
    public VoiceProfile() {
        this.player = null;
    }
    
    public VoiceProfile(EntityPlayer player) {
        this.player = player;
    }
    
    @Override
    public boolean isMuted() { return muted; }
    
    @Override
    public void setMuted(boolean mute) {
        this.muted = mute;
        // The helper reads the field after the assignment, so the packet always carries the new
        // value.
        syncMute();
    }
    
    @Override
    public boolean isSound() { return sound; }
    
    @Override
    public void setSound(boolean sound) {
        this.sound = sound;
        syncSound();
    }
    
    @Override
    public void setTalking(boolean talking) {
        // Unlike the other setters, this sends no packet.
        this.talking = talking;
    }
    
    @Override
    public boolean isTalking() { return talking; }
    
    @Override
    public void setHideIcons(boolean hide) {
        this.hideIcons = hide;
        syncHideIcons();
    }
    
    @Override
    public boolean isHideIcons() { return hideIcons; }
    
    @Override
    public void setMicGain(double amplification) {
        this.micAmplification = amplification;
        syncMicAmplification();
    }
    
    @Override
    public double getMicGain() { return micAmplification; }
    
    @Override
    public void setVoiceVolume(double volume) {
        this.voiceVolume = volume;
        syncVoiceVolume();
    }
    
    @Override
    public double getVoiceVolume() { return voiceVolume; }
    
    /**
     * Delegating to setMicGain keeps a single sync path, so a call through either name sends the
     * same packet.
     */
    @Override
    public void setMicrophoneAmplification(double amplification) {
        setMicGain(amplification);
    }
    
    @Override
    public double getMicrophoneAmplification() {
        return getMicGain();
    }
    
    @Override
    public void setVoiceChatVolume(double volume) {
        setVoiceVolume(volume);
    }
    
    @Override
    public double getVoiceChatVolume() {
        return getVoiceVolume();
    }
    
    private void syncMute() {
        // instanceof is also false for null, which makes a profile without a server player a
        // silent no-op.
        if (player instanceof EntityPlayerMP) {
            EntityPlayerMP playerMP = (EntityPlayerMP) player;
            Dispatcher.sendTo(new Packets.Mute(muted), playerMP);
        }
    }
    
    private void syncSound() {
        if (player instanceof EntityPlayerMP) {
            EntityPlayerMP playerMP = (EntityPlayerMP) player;
            Dispatcher.sendTo(new Packets.Sound(sound), playerMP);
        }
    }
    
    private void syncHideIcons() {
        if (player instanceof EntityPlayerMP) {
            EntityPlayerMP playerMP = (EntityPlayerMP) player;
            Dispatcher.sendTo(new Packets.HideIcons(hideIcons), playerMP);
        }
    }
    
    private void syncMicAmplification() {
        if (player instanceof EntityPlayerMP) {
            EntityPlayerMP playerMP = (EntityPlayerMP) player;
            Dispatcher.sendTo(new Packets.MicrophoneAmplification(micAmplification), playerMP);
        }
    }
    
    private void syncVoiceVolume() {
        if (player instanceof EntityPlayerMP) {
            EntityPlayerMP playerMP = (EntityPlayerMP) player;
            Dispatcher.sendTo(new Packets.VoiceVolume(voiceVolume), playerMP);
        }
    }
    
    private void sync() {
        if (player instanceof EntityPlayerMP) {
            EntityPlayerMP playerMP = (EntityPlayerMP) player;
            sync(playerMP);
        }
    }
    
    /**
     * Sends five packets in a fixed order, mute first and volume last, with talking left out.
     * Packets go to the argument, not the stored player, so any server player can receive this
     * profile's state.
     */
    @Override
    public void sync(EntityPlayerMP player) {
        Dispatcher.sendTo(new Packets.Mute(muted), player);
        Dispatcher.sendTo(new Packets.Sound(sound), player);
        Dispatcher.sendTo(new Packets.HideIcons(hideIcons), player);
        Dispatcher.sendTo(new Packets.MicrophoneAmplification(micAmplification), player);
        Dispatcher.sendTo(new Packets.VoiceVolume(voiceVolume), player);
    }
    
    @Override
public NBTTagCompound serializeNBT() {
    NBTTagCompound tag = new NBTTagCompound();
    tag.func_74757_a("muted", muted);
    tag.func_74757_a("sound", sound);
    tag.func_74757_a("hideIcons", hideIcons);
    tag.func_74780_a("micAmplification", micAmplification);
    tag.func_74780_a("voiceVolume", voiceVolume);
    tag.func_74757_a("talking", talking);
    return tag;
}

/**
 * A tag without the boolean keys reads them as false, so an empty tag turns sound off; gain and
 * volume fall back to 1.0, as data saved before them lacks them. Nothing is synced to the client here.
 */
@Override
public void deserializeNBT(NBTTagCompound nbt) {
    muted = nbt.func_74767_n("muted");
    sound = nbt.func_74767_n("sound");
    hideIcons = nbt.func_74767_n("hideIcons");
    micAmplification = nbt.func_74764_b("micAmplification") ? nbt.func_74769_h("micAmplification") : 1.0;
    voiceVolume = nbt.func_74764_b("voiceVolume") ? nbt.func_74769_h("voiceVolume") : 1.0;
    talking = nbt.func_74767_n("talking");
}
}
