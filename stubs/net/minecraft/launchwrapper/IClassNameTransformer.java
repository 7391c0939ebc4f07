// Stand-in for LaunchWrapper's IClassNameTransformer: maps class names (Mixin asks for it by type).
package net.minecraft.launchwrapper;

public interface IClassNameTransformer {
    String unmapClassName(String name);
}
