// Stand-in for Minecraft's NBTTagCompound: named values saved with player data. Members keep their
// SRG names; a missing key reads as false, 0.0, "" or an empty compound, as in Minecraft.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound extends NBTBase {
    private final Map<String, Object> values = new LinkedHashMap<>();

    /** setBoolean */
    public void func_74757_a(String key, boolean value) {
        values.put(key, value);
    }

    /** setDouble */
    public void func_74780_a(String key, double value) {
        values.put(key, value);
    }

    /** setString */
    public void func_74778_a(String key, String value) {
        values.put(key, value);
    }

    /** setTag */
    public void func_74782_a(String key, NBTBase value) {
        values.put(key, value);
    }

    /** getBoolean */
    public boolean func_74767_n(String key) {
        Object value = values.get(key);
        return value instanceof Boolean && (Boolean) value;
    }

    /** getDouble */
    public double func_74769_h(String key) {
        Object value = values.get(key);
        return value instanceof Double ? (Double) value : 0.0;
    }

    /** getString */
    public String func_74779_i(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : "";
    }

    /** getCompoundTag */
    public NBTTagCompound func_74775_l(String key) {
        Object value = values.get(key);
        return value instanceof NBTTagCompound ? (NBTTagCompound) value : new NBTTagCompound();
    }

    /** hasKey */
    public boolean func_74764_b(String key) {
        return values.containsKey(key);
    }
}
