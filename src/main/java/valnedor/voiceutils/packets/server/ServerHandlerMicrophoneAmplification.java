package valnedor.voiceutils.packets.server;

import valnedor.voiceutils.packets.Packets;

import mchorse.mclib.network.ServerMessageHandler;

import net.minecraft.entity.player.EntityPlayerMP;

/**
 * Receiving Packets.MicrophoneAmplification on the server has no effect, since run is empty.
 */
public class ServerHandlerMicrophoneAmplification extends ServerMessageHandler<Packets.MicrophoneAmplification> {

    @Override
    public void run(EntityPlayerMP player, Packets.MicrophoneAmplification message) {

    }

}
