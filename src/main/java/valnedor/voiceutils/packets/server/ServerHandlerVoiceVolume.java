package valnedor.voiceutils.packets.server;

import valnedor.voiceutils.packets.Packets;

import mchorse.mclib.network.ServerMessageHandler;

import net.minecraft.entity.player.EntityPlayerMP;

/**
 * Server handler for PacketVoiceVolume.
 */
public class ServerHandlerVoiceVolume extends ServerMessageHandler<Packets.VoiceVolume> {

    /**
     * Empty body: receiving PacketVoiceVolume leaves server state unchanged.
     */
    @Override
    public void run(EntityPlayerMP player, Packets.VoiceVolume message) {

    }
}
