// Stand-in for Minecraft's EntityPlayerSP: the local client's own player.
package net.minecraft.client.entity;

import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;

public class EntityPlayerSP extends EntityPlayer {
    public EntityPlayerSP(String name, UUID uuid) {
        super(name, uuid);
    }
}
