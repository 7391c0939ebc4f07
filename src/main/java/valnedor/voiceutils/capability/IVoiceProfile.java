/*
 * Holds one player's voice settings: mute, sound and talking flags, plus icon hiding, mic gain and
 * voice volume. The default setters discard their value and the default getters return false or
 * 1.0, so implementations may skip those settings. sync pushes the state to a client, and the NBT
 * pair saves and restores it.
 */
package valnedor.voiceutils.capability;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;

public interface IVoiceProfile {
    boolean isMuted();
    void setMuted(boolean mute);
    boolean isSound();
    void setSound(boolean sound);
    void setTalking(boolean talking);
    boolean isTalking();
    
    default void setHideIcons(boolean hide) {}
    default boolean isHideIcons() { return false; }
    
    default void setMicGain(double amplification) {}
    default double getMicGain() { return 1.0; }
    default void setVoiceVolume(double volume) {}
    default double getVoiceVolume() { return 1.0; }
    
    void sync(EntityPlayerMP player);
    NBTTagCompound serializeNBT();
    void deserializeNBT(NBTTagCompound nbt);
}
