// Stand-in for Minecraft's PlayerList: the players on the server.
package net.minecraft.server.management;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.entity.player.EntityPlayerMP;

public class PlayerList {
    private final List<EntityPlayerMP> players = new CopyOnWriteArrayList<>();

    public List<EntityPlayerMP> getPlayers() {
        return players;
    }

    /** getPlayerByUsername */
    public EntityPlayerMP func_152612_a(String name) {
        // Matches the name exactly, case included; Minecraft's lookup ignores case.
        return players.stream().filter(p -> p.func_70005_c_().equals(name)).findFirst().orElse(null);
    }

    /** getPlayerByUUID */
    public EntityPlayerMP func_177451_a(UUID uuid) {
        return players.stream().filter(p -> p.func_110124_au().equals(uuid)).findFirst().orElse(null);
    }
}
