// Stand-in for Minecraft's server: its player list and its task queue.
package net.minecraft.server;

import net.minecraft.server.management.PlayerList;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();

    /** getPlayerList */
    public PlayerList func_184103_al() {
        return playerList;
    }

    /** addScheduledTask: the stand-in runs everything on one thread, so the task runs now. */
    public void func_152344_a(Runnable task) {
        task.run();
    }
}
