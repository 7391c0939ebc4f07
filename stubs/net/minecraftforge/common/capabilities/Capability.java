// Stand-in for Forge's Capability: the registered handle of one capability interface.
package net.minecraftforge.common.capabilities;

import net.minecraft.nbt.NBTBase;
import net.minecraft.util.EnumFacing;

public class Capability<T> {
    @SuppressWarnings("unchecked")
    public <R> R cast(T instance) {
        return (R) instance;
    }

    public interface IStorage<T> {
        NBTBase writeNBT(Capability<T> capability, T instance, EnumFacing side);

        void readNBT(Capability<T> capability, T instance, EnumFacing side, NBTBase nbt);
    }
}
