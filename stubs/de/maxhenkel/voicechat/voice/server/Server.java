// Stand-in for Simple Voice Chat's voice server: its groups and its players' states.
package de.maxhenkel.voicechat.voice.server;

public class Server {
    private final PlayerStateManager playerStateManager = new PlayerStateManager();
    private final ServerGroupManager groupManager = new ServerGroupManager(playerStateManager);

    public ServerGroupManager getGroupManager() {
        return groupManager;
    }

    public PlayerStateManager getPlayerStateManager() {
        return playerStateManager;
    }
}
