// Stand-in for Simple Voice Chat's voice client: its recorder, on or off.
package de.maxhenkel.voicechat.voice.client;

public class ClientVoicechat {
    private boolean recording;

    public boolean isRecording() {
        return recording;
    }

    public void toggleRecording() {
        recording = !recording;
    }
}
