/*
 * Defines the per-player voice state that is stored in NBT and pushed to a server player's client
 * through sync. Mute, sound, talking, sync and NBT methods must be implemented. The icon and
 * audio-check methods have defaults, so an implementation without them still satisfies the
 * contract. Those defaults discard writes and read back fixed values.
 */
package valnedor.voiceutils.module.utils.capability;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;

public interface IVoiceProfile {
    boolean isMuted();
    void setMuted(boolean mute);
    boolean isSound();
    void setSound(boolean sound);
    void setTalking(boolean talking);
    boolean isTalking();

    /**
     * The default setter ignores the value, so isHideIcons keeps returning false.
     */
    default void setHideIcons(boolean hide) {}

    default boolean isHideIcons() { return false; }
    
    // Audio Check methods - Default implementations
    default void setMicGain(double amplification) {}
    default double getMicGain() { return 1.0; }
    default void setVoiceVolume(double volume) {}
    default double getVoiceVolume() { return 1.0; }
    default void setNoiseSuppression(boolean enabled) {}
    default boolean isNoiseSuppression() { return true; }
    default void setActivationType(String type) {}
    default String getActivationType() { return "PTT"; }
    
    void sync(EntityPlayerMP player);
    NBTTagCompound serializeNBT();
    void deserializeNBT(NBTTagCompound nbt);
}
