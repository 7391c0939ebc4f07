// Stand-in for Simple Voice Chat's player state manager: one state per connected player.
package de.maxhenkel.voicechat.voice.server;

import java.util.Collection;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import de.maxhenkel.voicechat.voice.common.PlayerState;

import net.minecraft.entity.player.EntityPlayerMP;

public class PlayerStateManager {
    private final Map<UUID, PlayerState> states = new ConcurrentHashMap<>();

    public PlayerState getState(EntityPlayerMP player) {
        return states.get(player.func_110124_au());
    }

    public Collection<PlayerState> getStates() {
        return states.values();
    }

    void connect(UUID player) {
        states.putIfAbsent(player, new PlayerState());
    }

    void disconnect(UUID player) {
        states.remove(player);
    }
}
