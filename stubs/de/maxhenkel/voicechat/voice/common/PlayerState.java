// Stand-in for Simple Voice Chat's PlayerState: the group a connected player is in, if any.
package de.maxhenkel.voicechat.voice.common;

import java.util.UUID;

public class PlayerState {
    private UUID group;

    public boolean hasGroup() {
        return group != null;
    }

    public UUID getGroup() {
        return group;
    }

    public void setGroup(UUID group) {
        this.group = group;
    }
}
