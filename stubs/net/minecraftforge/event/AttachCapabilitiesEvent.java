// Stand-in for Forge's AttachCapabilitiesEvent: posted for a new entity so that handlers attach providers.
package net.minecraftforge.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.fml.common.eventhandler.Event;

public class AttachCapabilitiesEvent<T> extends Event {
    private final T object;
    private final Map<ResourceLocation, ICapabilitySerializable<?>> capabilities = new LinkedHashMap<>();

    public AttachCapabilitiesEvent(T object) {
        this.object = object;
    }

    public T getObject() {
        return object;
    }

    public void addCapability(ResourceLocation key, ICapabilitySerializable<?> capability) {
        // A repeated key silently replaces the earlier provider here, where Forge throws
        // IllegalStateException for a duplicate capability key.
        capabilities.put(key, capability);
    }

    public Map<ResourceLocation, ICapabilitySerializable<?>> getCapabilities() {
        return capabilities;
    }
}
