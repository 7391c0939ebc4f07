// Stand-in for Simple Voice Chat's DataLines. Sound devices are hardware: the stand-in reports the
// names in the setting voicechat.speakers (comma-separated).
package de.maxhenkel.voicechat.voice.client;

import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioFormat;

public class DataLines {
    public static List<String> getSpeakerNames(AudioFormat format) {
        return names("voicechat.speakers");
    }

    public static List<String> names(String setting) {
        List<String> names = new ArrayList<>();
        for (String name : System.getProperty(setting, "").split(",")) {
            if (!name.trim().isEmpty()) {
                names.add(name.trim());
            }
        }
        return names;
    }
}
