// Stand-in for Minecraft's ResourceLocation: a namespaced key such as voiceutils:voice_profile.
package net.minecraft.util;

public class ResourceLocation {
    private final String location;

    public ResourceLocation(String domain, String path) {
        // Keeps both parts as given; Minecraft lower-cases domain and path.
        this.location = domain + ":" + path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResourceLocation && location.equals(((ResourceLocation) other).location);
    }

    @Override
    public int hashCode() {
        return location.hashCode();
    }

    @Override
    public String toString() {
        return location;
    }
}
