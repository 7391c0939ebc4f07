// Stand-in for FML's ModContainer: one loaded mod.
package net.minecraftforge.fml.common;

public interface ModContainer {
    String getVersion();
}
