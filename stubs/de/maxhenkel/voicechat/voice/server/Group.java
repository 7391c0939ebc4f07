// Stand-in for Simple Voice Chat's Group: a named voice group, with an optional password.
package de.maxhenkel.voicechat.voice.server;

import java.util.UUID;

public class Group {
    private final UUID id;
    private final String name;
    private final String password;

    public Group(UUID id, String name, String password) {
        this.id = id;
        this.name = name;
        this.password = password;
    }

    public UUID getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public String toString() {
        return "Group[" + name + "]";
    }
}
