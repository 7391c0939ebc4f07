// Stand-in for Minecraft's EntityPlayerMP: a player's entity on the server.
package net.minecraft.entity.player;

import java.util.UUID;

public class EntityPlayerMP extends EntityPlayer {
    public EntityPlayerMP(String name, UUID uuid) {
        super(name, uuid);
    }
}
