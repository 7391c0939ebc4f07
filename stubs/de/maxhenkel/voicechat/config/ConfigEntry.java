// Stand-in for Simple Voice Chat's config entries: one value, kept in memory.
package de.maxhenkel.voicechat.config;

public class ConfigEntry<T> {
    private T value;

    public ConfigEntry(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public ConfigEntry<T> set(T value) {
        this.value = value;
        return this;
    }

    /** Voice Chat writes its config file here; the stand-in keeps the config in memory. */
    public ConfigEntry<T> save() {
        return this;
    }
}
