// Stand-in for FML's Side: the client or the server.
package net.minecraftforge.fml.relauncher;

public enum Side {
    CLIENT, SERVER
}
