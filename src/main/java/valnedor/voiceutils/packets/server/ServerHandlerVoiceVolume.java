package valnedor.voiceutils.packets.server;

import valnedor.voiceutils.packets.Packets;

import mchorse.mclib.network.ServerMessageHandler;

import net.minecraft.entity.player.EntityPlayerMP;

/**
 * Server handler for Packets.VoiceVolume.
 */
public class ServerHandlerVoiceVolume extends ServerMessageHandler<Packets.VoiceVolume> {

    /**
     * Empty body: receiving Packets.VoiceVolume leaves server state unchanged.
     */
    @Override
    public void run(EntityPlayerMP player, Packets.VoiceVolume message) {

    }
}
