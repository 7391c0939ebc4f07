/*
 * Immutable event recording the player who began speaking and a type byte; CapabilityEventHandler
 * reads only the player.
 */
package valnedor.voiceutils.events;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.eventhandler.Event;

/**
 * Custom event fired when a player starts speaking
 */
public class OnPlayerStartSpeak extends Event {
    private final EntityPlayerMP player;
    private final byte speakType;

    public OnPlayerStartSpeak(EntityPlayerMP player, byte speakType) {
        this.player = player;
        this.speakType = speakType;
    }

    public EntityPlayerMP getPlayer() {
        return player;
    }

    public byte getType() {
        return speakType;
    }
}
