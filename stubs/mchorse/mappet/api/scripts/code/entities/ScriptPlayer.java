// Stand-in for Mappet's ScriptPlayer: the player object scripts receive.
package mchorse.mappet.api.scripts.code.entities;

import net.minecraft.entity.player.EntityPlayerMP;

public class ScriptPlayer {
    private final EntityPlayerMP player;

    public ScriptPlayer(EntityPlayerMP player) {
        this.player = player;
    }

    public EntityPlayerMP getMinecraftPlayer() {
        return player;
    }
}
