// Stand-in for Simple Voice Chat's MicrophoneManager. Sound devices are hardware: the stand-in
// reports the names in the setting voicechat.microphones (comma-separated).
package de.maxhenkel.voicechat.voice.client.microphone;

import de.maxhenkel.voicechat.voice.client.DataLines;

import java.util.List;

public class MicrophoneManager {
    public static List<String> deviceNames() {
        return DataLines.names("voicechat.microphones");
    }
}
