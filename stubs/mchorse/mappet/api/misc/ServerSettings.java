// Stand-in for Mappet's ServerSettings: the server's global triggers, by key.
package mchorse.mappet.api.misc;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import mchorse.mappet.api.triggers.Trigger;

public class ServerSettings {
    public final Map<String, Trigger> registered = new LinkedHashMap<>();
    public ServerSettings(File file) {
    }

    public Trigger register(String id, String key, Trigger trigger) {
        registered.put(key, trigger);
        return trigger;
    }
}
