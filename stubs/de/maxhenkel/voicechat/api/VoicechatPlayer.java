// Stand-in for Simple Voice Chat's VoicechatPlayer: wraps the game's player entity.
package de.maxhenkel.voicechat.api;

public interface VoicechatPlayer {
    Object getPlayer();
}
