/*
 * Attaches one VoiceProfile per player as a Forge capability. It answers only for the injected
 * capability and hands out the same instance on every query. Saving and loading go straight to
 * that profile's own NBT methods, and get fetches the profile from a player.
 */
package valnedor.voiceutils.capability;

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
     * Forge fills this field by injection once IVoiceProfile is registered; the null initializer
     * is only what the declaration needs.
     */
    @CapabilityInject(IVoiceProfile.class)
    public static final Capability<IVoiceProfile> CAPABILITY = null;
    
    public static final ResourceLocation KEY = new ResourceLocation(VoiceUtils.MODID, "voice_profile");
    
    private final IVoiceProfile instance;
    
    public VoiceProfileProvider(EntityPlayer player) {
        // Built with the player, so its setters can send packets when that player is a server
        // player.
        this.instance = new VoiceProfile(player);
    }
    
    @Override
    public boolean hasCapability(@Nonnull Capability<?> capability, @Nullable EnumFacing facing) {
        // The facing is ignored, so the profile is reachable from any side, null included.
        return capability == CAPABILITY;
    }
    
    @Nullable
    @Override
    public <T> T getCapability(@Nonnull Capability<T> capability, @Nullable EnumFacing facing) {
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
     * Passes a null facing, which this provider accepts.
     */
    public static IVoiceProfile get(EntityPlayer player) {
        return player.getCapability(CAPABILITY, null);
    }
}
