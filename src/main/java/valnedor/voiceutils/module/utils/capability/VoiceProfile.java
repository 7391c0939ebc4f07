/*
 * Keeps one player's voice settings on the server and mirrors each change to that player's client.
 * Each setter except setTalking stores its field and then sends a single packet for that field
 * through Dispatcher. A packet goes out only when the owning player is an EntityPlayerMP.
 * sync(EntityPlayerMP) sends all seven settings at once. serializeNBT and deserializeNBT persist
 * those settings plus talking. The ExtendedVoiceProfile methods are aliases that route to the gain
 * and volume accessors.
 */
package valnedor.voiceutils.module.utils.capability;

import valnedor.voiceutils.module.scripting.VoiceUtilsAPI;
import valnedor.voiceutils.network.Dispatcher;
import valnedor.voiceutils.packets.Packets;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;

public class VoiceProfile implements IVoiceProfile, VoiceUtilsAPI.ExtendedVoiceProfile {
    /**
     * These initial values match the fallbacks in deserializeNBT and the defaults in
     * IVoiceProfile.
     */
    private boolean muted = false;
    private boolean sound = true;
    private boolean hideIcons = false;
    
    // Audio Check variables
    private double micAmplification = 1.0;
    private double voiceVolume = 1.0;
    private boolean noiseSuppression = true;
    private String activationType = "PTT";

    /**
     * Talking is saved to NBT, but no sync method sends it to a client.
     */
    private boolean talking = false;

    /**
     * The player is null when the no-argument constructor is used. Every sync helper then sends
     * nothing, because null fails the instanceof check.
     */
    private final EntityPlayer player;

    public VoiceProfile() {
        this.player = null; // fallback constructor
    }


    public VoiceProfile(EntityPlayer player) {
        this.player = player;
    }

    @Override
    public boolean isMuted() {
        return muted;
    }

    @Override
    public void setMuted(boolean mute) {
        // The field is assigned before the packet is built, so the packet carries the new value.
        this.muted = mute;
        syncMute();
    }

    @Override
    public boolean isSound() {
        return sound;
    }

    @Override
    public void setSound(boolean sound) {
        this.sound = sound;
        syncSound();
    }

    @Override
    public void setTalking(boolean talking) {
        // Unlike the other setters, this one sends no packet.
        this.talking = talking;
    }

    @Override
    public boolean isTalking() {
        return talking;
    }

    @Override
    public void setHideIcons(boolean hide) {
        this.hideIcons = hide;
        syncHideIcons();
    }

    @Override
    public boolean isHideIcons() {
        return hideIcons;
    }
    
    // Implementation of Audio Check methods
    @Override
    public void setMicGain(double amplification) {
        // Stored unchecked, so any double, including negatives, reaches the field and the packet.
        this.micAmplification = amplification;
        syncMicAmplification();
    }
    
    @Override
    public double getMicGain() {
        return micAmplification;
    }
    
    @Override
    public void setVoiceVolume(double volume) {
        this.voiceVolume = volume;
        syncVoiceVolume();
    }
    
    @Override
    public double getVoiceVolume() {
        return voiceVolume;
    }
    
    @Override
    public void setNoiseSuppression(boolean enabled) {
        this.noiseSuppression = enabled;
        syncNoiseSuppression();
    }
    
    @Override
    public boolean isNoiseSuppression() {
        return noiseSuppression;
    }
    
    @Override
    public void setActivationType(String type) {
        this.activationType = type;
        syncActivationType();
    }
    
    @Override
    public String getActivationType() {
        return activationType;
    }
    
    /**
     * Routes through setMicGain so the amplification packet is still sent.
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

    /**
     * Each sync helper is a no-op for a null or non-server player, so a client-side profile
     * changes only locally.
     */
    private void syncMute() {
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
    
    private void syncNoiseSuppression() {
        if (player instanceof EntityPlayerMP) {
            EntityPlayerMP playerMP = (EntityPlayerMP) player;
            Dispatcher.sendTo(new Packets.NoiseSuppression(noiseSuppression), playerMP);
        }
    }
    
    private void syncActivationType() {
        if (player instanceof EntityPlayerMP) {
            EntityPlayerMP playerMP = (EntityPlayerMP) player;
            Dispatcher.sendTo(new Packets.ActivationType(activationType), playerMP);
        }
    }

    /**
     * Delegates to the full sync, but only when the held player is server-side.
     */
    private void sync() {
        if (player instanceof EntityPlayerMP) {
            EntityPlayerMP playerMP = (EntityPlayerMP) player;
            this.sync(playerMP);
        }
    }

    /**
     * The target player is passed in and need not be the owner, so any client can be sent this
     * profile. Seven packets go out in a fixed order, and talking is not among them.
     */
    @Override
    public void sync(EntityPlayerMP player) {
        Dispatcher.sendTo(new Packets.Mute(muted), player);
        Dispatcher.sendTo(new Packets.Sound(sound), player);
        Dispatcher.sendTo(new Packets.HideIcons(hideIcons), player);
        Dispatcher.sendTo(new Packets.MicrophoneAmplification(micAmplification), player);
        Dispatcher.sendTo(new Packets.VoiceVolume(voiceVolume), player);
        Dispatcher.sendTo(new Packets.NoiseSuppression(noiseSuppression), player);
        Dispatcher.sendTo(new Packets.ActivationType(activationType), player);
    }

    @Override
    public NBTTagCompound serializeNBT() {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74757_a("muted", muted);
        tag.func_74757_a("sound", sound);
        tag.func_74757_a("hideIcons", hideIcons);
        tag.func_74780_a("micAmplification", micAmplification);
        tag.func_74780_a("voiceVolume", voiceVolume);
        tag.func_74757_a("noiseSuppression", noiseSuppression);
        tag.func_74778_a("activationType", activationType);
        tag.func_74757_a("talking", talking);
        return tag;
    }

    /**
     * Fields are assigned directly instead of through the setters, so loading sends no packets. A
     * client sees loaded values only after sync(EntityPlayerMP) runs.
     */
    @Override
    public void deserializeNBT(NBTTagCompound nbt) {
        // muted, sound, hideIcons and talking take whatever the tag returns for a missing entry;
        // the other keys fall back to the field defaults, as data saved before them lacks them.
        this.muted = nbt.func_74767_n("muted");
        this.sound = nbt.func_74767_n("sound");
        this.hideIcons = nbt.func_74767_n("hideIcons");
        // A tag holding only the four boolean keys loads gain 1.0, volume 1.0, suppression true
        // and activation "PTT".
        this.micAmplification = nbt.func_74764_b("micAmplification") ? nbt.func_74769_h("micAmplification") : 1.0;
        this.voiceVolume = nbt.func_74764_b("voiceVolume") ? nbt.func_74769_h("voiceVolume") : 1.0;
        this.noiseSuppression = nbt.func_74764_b("noiseSuppression") ? nbt.func_74767_n("noiseSuppression") : true;
        this.activationType = nbt.func_74764_b("activationType") ? nbt.func_74779_i("activationType") : "PTT";
        this.talking = nbt.func_74767_n("talking");
    }
}
