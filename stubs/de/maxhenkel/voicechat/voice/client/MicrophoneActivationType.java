// Stand-in for Simple Voice Chat's activation types: push to talk or voice activation.
package de.maxhenkel.voicechat.voice.client;

public enum MicrophoneActivationType {
    PTT, VOICE
}
