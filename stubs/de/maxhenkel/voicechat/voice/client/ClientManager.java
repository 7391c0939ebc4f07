// Stand-in for Simple Voice Chat's ClientManager: the client's player state and voice client.
package de.maxhenkel.voicechat.voice.client;

public class ClientManager {
    private static final ClientPlayerStateManager PLAYER_STATE = new ClientPlayerStateManager();
    private static final ClientVoicechat CLIENT = new ClientVoicechat();

    public static ClientPlayerStateManager getPlayerStateManager() {
        return PLAYER_STATE;
    }

    public static ClientVoicechat getClient() {
        return CLIENT;
    }
}
