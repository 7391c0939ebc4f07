// Stand-in for Minecraft's client: holds the local player (null while not in a world).
package net.minecraft.client;

import net.minecraft.client.entity.EntityPlayerSP;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** player */
    public EntityPlayerSP field_71439_g;

    /** getMinecraft */
    public static Minecraft func_71410_x() {
        return INSTANCE;
    }
}
