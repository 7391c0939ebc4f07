package valnedor.voiceutils.packets.server;

import valnedor.voiceutils.packets.Packets;

import mchorse.mclib.network.ServerMessageHandler;

import net.minecraft.entity.player.EntityPlayerMP;

/**
 * Server handler for Packets.RecordingControl.
 */
public class ServerHandlerRecordingControl extends ServerMessageHandler<Packets.RecordingControl> {

    /**
     * Empty body: a Packets.RecordingControl arriving here changes nothing on the server.
     */
    @Override
    public void run(EntityPlayerMP player, Packets.RecordingControl message) {

    }
}
