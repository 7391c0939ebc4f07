/*
 * Attaches one VoiceProfile to a player as a Forge capability and persists it with the player's
 * NBT. The provider builds the profile with the player, so setters on it can send packets to that
 * player. Capability queries answer only for CAPABILITY. NBT reads and writes are forwarded
 * unchanged to the profile. The static get looks up the same instance from any player.
 */
package valnedor.voiceutils.module.utils.capability;

import valnedor.voiceutils.VoiceUtils;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityInject;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;

public class VoiceProfileProvider implements ICapabilitySerializable<NBTTagCompound> {
    /**
     * Declared final and null; Forge injects the real value once IVoiceProfile is registered.
     * Until then, comparisons against it see null.
     */
    @CapabilityInject(IVoiceProfile.class)
    public static final Capability<IVoiceProfile> CAPABILITY = null;

    public static final ResourceLocation KEY = new ResourceLocation(VoiceUtils.MODID, "voice_profile");

    private final IVoiceProfile instance;

    public VoiceProfileProvider(EntityPlayer player) {
        this.instance = new VoiceProfile(player);
    }

    @Override
    public boolean hasCapability(@Nonnull Capability<?> capability, @Nullable EnumFacing facing) {
        // The facing is ignored, so every side exposes the same single profile.
        return capability == CAPABILITY;
    }

    @Nullable
    @Override
    public <T> T getCapability(@Nonnull Capability<T> capability, @Nullable EnumFacing facing) {
        // Any other capability yields null, and this one yields the same instance every time.
        return capability == CAPABILITY ? CAPABILITY.cast(instance) : null;
    }

    @Override
    public NBTTagCompound serializeNBT() {
        return instance.serializeNBT();
    }

    @Override
    public void deserializeNBT(NBTTagCompound nbt) {
        instance.deserializeNBT(nbt);
    }

    /**
     * Queries with a null facing, which this provider ignores anyway.
     */
    public static IVoiceProfile get(EntityPlayer player) {
        return player.getCapability(CAPABILITY, null);
    }
}
