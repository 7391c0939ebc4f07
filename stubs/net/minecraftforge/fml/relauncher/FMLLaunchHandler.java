// Stand-in for FML's FMLLaunchHandler: tells Mixin the side; the stand-in host runs as the client.
package net.minecraftforge.fml.relauncher;

public class FMLLaunchHandler {
    public static Side side() {
        return Side.CLIENT;
    }
}
