// Stand-in for Simple Voice Chat's group manager: groups by id, and who is in which.
package de.maxhenkel.voicechat.voice.server;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import de.maxhenkel.voicechat.voice.common.PlayerState;

import net.minecraft.entity.player.EntityPlayerMP;

public class ServerGroupManager {
    private final Map<UUID, Group> groups = new ConcurrentHashMap<>();
    private final PlayerStateManager states;

    ServerGroupManager(PlayerStateManager states) {
        this.states = states;
    }

    /** Adds the group; a given player (its creator) joins it. */
    public void addGroup(Group group, EntityPlayerMP player) {
        groups.put(group.getId(), group);
        if (player != null) {
            joinGroup(group, player, group.getPassword());
        }
    }

    public Map<UUID, Group> getGroups() {
        return groups;
    }

    public Group getGroup(UUID id) {
        return groups.get(id);
    }

    /** True when a group was removed; its members leave it. */
    public boolean removeGroup(UUID id) {
        if (groups.remove(id) == null) {
            return false;
        }
        for (PlayerState state : states.getStates()) {
            if (id.equals(state.getGroup())) {
                state.setGroup(null);
            }
        }
        return true;
    }

    /** A wrong password joins nothing. */
    public void joinGroup(Group group, EntityPlayerMP player, String password) {
        PlayerState state = states.getState(player);
        if (state == null || group.getPassword() != null && !group.getPassword().equals(password)) {
            return;
        }
        state.setGroup(group.getId());
    }

    public void leaveGroup(EntityPlayerMP player) {
        PlayerState state = states.getState(player);
        if (state != null) {
            state.setGroup(null);
        }
    }
}
