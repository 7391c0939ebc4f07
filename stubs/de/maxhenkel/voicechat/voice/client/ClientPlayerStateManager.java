// Stand-in for Simple Voice Chat's client player state: muted, and voice chat disabled.
package de.maxhenkel.voicechat.voice.client;

public class ClientPlayerStateManager {
    private boolean muted;
    private boolean disabled;

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }
}
