package valnedor.voiceutils.packets.server;

import valnedor.voiceutils.packets.PacketRecordingControl;

import mchorse.mclib.network.ServerMessageHandler;

import net.minecraft.entity.player.EntityPlayerMP;

/**
 * Server handler for PacketRecordingControl.
 */
public class ServerHandlerRecordingControl extends ServerMessageHandler<PacketRecordingControl> {

    /**
     * Empty body: a PacketRecordingControl arriving here changes nothing on the server.
     */
    @Override
    public void run(EntityPlayerMP player, PacketRecordingControl message) {

    }
}
