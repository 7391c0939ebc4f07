// Stand-in for Simple Voice Chat's VoicechatConnection: a player's voice connection to the server.
package de.maxhenkel.voicechat.api;

public interface VoicechatConnection {
    boolean isConnected();

    VoicechatPlayer getPlayer();
}
