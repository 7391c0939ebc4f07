// Stand-in for Simple Voice Chat's client config: the entries the mod writes.
package de.maxhenkel.voicechat.config;

import de.maxhenkel.voicechat.voice.client.MicrophoneActivationType;

/**
 * Values start fixed here and are never loaded from a file, unlike Simple Voice Chat's client
 * config.
 */
public class ClientConfig {
    public final ConfigEntry<Boolean> muted = new ConfigEntry<>(false);
    public final ConfigEntry<Boolean> disabled = new ConfigEntry<>(false);
    public final ConfigEntry<Boolean> hideIcons = new ConfigEntry<>(false);
    public final ConfigEntry<Boolean> showNametagIcons = new ConfigEntry<>(true);
    public final ConfigEntry<Boolean> showHudIcons = new ConfigEntry<>(true);
    public final ConfigEntry<Double> voiceChatVolume = new ConfigEntry<>(1.0);
    public final ConfigEntry<Double> microphoneAmplification = new ConfigEntry<>(1.0);
    public final ConfigEntry<Boolean> denoiser = new ConfigEntry<>(false);
    public final ConfigEntry<MicrophoneActivationType> microphoneActivationType =
            new ConfigEntry<>(MicrophoneActivationType.PTT);
    public final ConfigEntry<String> microphone = new ConfigEntry<>("");
    public final ConfigEntry<String> speaker = new ConfigEntry<>("");
}
