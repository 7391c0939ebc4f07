/*
 * Immutable event holding only the player who stopped speaking; CapabilityEventHandler uses it to
 * clear the talking flag and fire the stop trigger.
 */
package valnedor.voiceutils.events;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.eventhandler.Event;

/**
 * Custom event fired when a player stops speaking
 */
public class OnPlayerStopSpeak extends Event {
    private final EntityPlayerMP player;

    public OnPlayerStopSpeak(EntityPlayerMP player) {
        this.player = player;
    }

    public EntityPlayerMP getPlayer() {
        return player;
    }
}
