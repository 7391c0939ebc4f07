// Stand-in for Mappet's DataContext: the entity a trigger runs for and the values set for its scripts.
package mchorse.mappet.api.utils;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.entity.Entity;

public class DataContext {
    public final Entity subject;
    public final Map<String, Object> data = new LinkedHashMap<>();

    public DataContext(Entity subject) {
        this.subject = subject;
    }

    public DataContext set(String key, Object value) {
        data.put(key, value);
        return this;
    }
}
