// Stand-in for Simple Voice Chat's server config: the voice distance, from the stand-in setting
// voicechat.distance (48 by default).
package de.maxhenkel.voicechat.config;

public class ServerConfig {
    public static final ServerConfig INSTANCE = new ServerConfig();

    public final ConfigEntry<Double> voiceChatDistance =
            new ConfigEntry<>(Double.parseDouble(System.getProperty("voicechat.distance", "48")));
}
