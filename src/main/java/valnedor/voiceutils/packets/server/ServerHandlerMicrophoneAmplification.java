package valnedor.voiceutils.packets.server;

import valnedor.voiceutils.packets.PacketMicrophoneAmplification;

import mchorse.mclib.network.ServerMessageHandler;

import net.minecraft.entity.player.EntityPlayerMP;

/**
 * Receiving PacketMicrophoneAmplification on the server has no effect, since run is empty.
 */
public class ServerHandlerMicrophoneAmplification extends ServerMessageHandler<PacketMicrophoneAmplification> {

    @Override
    public void run(EntityPlayerMP player, PacketMicrophoneAmplification message) {

    }

}
