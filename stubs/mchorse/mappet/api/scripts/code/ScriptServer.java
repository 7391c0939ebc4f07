// Stand-in for Mappet's ScriptServer: the server object scripts receive.
package mchorse.mappet.api.scripts.code;

import net.minecraft.server.MinecraftServer;

public class ScriptServer {
    private final MinecraftServer server;

    public ScriptServer(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getMinecraftServer() {
        return server;
    }
}
