// Stand-in for FML's Loader: the list of loaded mods, each with its version.
package net.minecraftforge.fml.common;

import java.util.LinkedHashMap;
import java.util.Map;

public class Loader {
    private static final Loader INSTANCE = new Loader();
    private final Map<String, ModContainer> mods = new LinkedHashMap<>();

    public static Loader instance() {
        return INSTANCE;
    }

    public Map<String, ModContainer> getIndexedModList() {
        return mods;
    }

    public void addMod(String modId, String version) {
        mods.put(modId, () -> version);
    }
}
