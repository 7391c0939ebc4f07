/*
 * Immutable event that carries the speaking player, a timestamp compared against
 * System.currentTimeMillis, and a type byte. The two-argument constructor sets the type to 0.
 */
package valnedor.voiceutils.events;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.eventhandler.Event;

/**
 * Custom event fired continuously while a player is speaking
 */
public class OnPlayerSpeak extends Event {
    private final EntityPlayerMP player;
    private final long timestamp;
    private final byte speakType;

    public OnPlayerSpeak(EntityPlayerMP player, long timestamp) {
        this.player = player;
        this.timestamp = timestamp;
        this.speakType = 0;
    }

    public OnPlayerSpeak(EntityPlayerMP player, byte speakType, long timestamp) {
        this.player = player;
        this.speakType = speakType;
        this.timestamp = timestamp;
    }

    public EntityPlayerMP getPlayer() {
        return player;
    }

    public byte getType() {
        return speakType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Example: timestamp 1000, now 1040, threshold 50 gives 40 < 50, so true. A timestamp in the
     * future gives a negative difference and also counts as recent.
     */
    public boolean isRecent(long threshold) {
        return System.currentTimeMillis() - timestamp < threshold;
    }
}
