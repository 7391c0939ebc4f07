// Stand-in for Minecraft's EntityPlayer: a player on either side.
package net.minecraft.entity.player;

import java.util.UUID;

import net.minecraft.entity.Entity;

public abstract class EntityPlayer extends Entity {
    protected EntityPlayer(String name, UUID uuid) {
        super(name, uuid);
    }
}
