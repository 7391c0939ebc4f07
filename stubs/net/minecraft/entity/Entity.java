// Stand-in for Minecraft's Entity: UUID, name, dead flag and the capabilities Forge attaches when it
// is built (AttachCapabilitiesEvent). Members the mod calls keep their SRG names.
package net.minecraft.entity;

import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class Entity {
    private final String name;
    private final UUID uuid;
    private final Map<ResourceLocation, ICapabilitySerializable<?>> capabilities;
    /** isDead */
    public boolean field_70128_L;

    protected Entity(String name, UUID uuid) {
        this.name = name;
        this.uuid = uuid;
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(this);
        MinecraftForge.EVENT_BUS.post(event);
        this.capabilities = event.getCapabilities();
    }

    /** getUniqueID */
    public UUID func_110124_au() {
        return uuid;
    }

    /** getName */
    public String func_70005_c_() {
        return name;
    }

    public <T> T getCapability(Capability<T> capability, EnumFacing facing) {
        for (ICapabilitySerializable<?> provider : capabilities.values()) {
            T instance = provider.getCapability(capability, facing);
            if (instance != null) {
                return instance;
            }
        }
        return null;
    }

    /** The capabilities' data, as Forge saves it with the player. */
    public NBTTagCompound writeCapabilities() {
        // Minecraft has no method like this; there the same per-key provider data is nested under
        // the ForgeCaps tag when the entity saves.
        NBTTagCompound tag = new NBTTagCompound();
        capabilities.forEach((key, provider) -> tag.func_74782_a(key.toString(), provider.serializeNBT()));
        return tag;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void readCapabilities(NBTTagCompound tag) {
        capabilities.forEach((key, provider) -> {
            if (tag.func_74764_b(key.toString())) {
                ((ICapabilitySerializable) provider).deserializeNBT(tag.func_74775_l(key.toString()));
            }
        });
    }
}
