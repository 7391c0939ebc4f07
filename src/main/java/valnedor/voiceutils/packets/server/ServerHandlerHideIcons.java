package valnedor.voiceutils.packets.server;

import valnedor.voiceutils.packets.PacketHideIcons;

import mchorse.mclib.network.ServerMessageHandler;

import net.minecraft.entity.player.EntityPlayerMP;

/**
 * run has an empty body, so receiving PacketHideIcons changes no server state.
 */
public class ServerHandlerHideIcons extends ServerMessageHandler<PacketHideIcons> {

    @Override
    public void run(EntityPlayerMP player, PacketHideIcons message) {

    }

}
