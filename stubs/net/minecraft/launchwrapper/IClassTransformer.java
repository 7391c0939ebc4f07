// Stand-in for LaunchWrapper's IClassTransformer: a transformer the LaunchClassLoader runs on class bytes.
package net.minecraft.launchwrapper;

public interface IClassTransformer {
    byte[] transform(String name, String transformedName, byte[] basicClass);
}
