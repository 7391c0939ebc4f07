package valnedor.voiceutils.packets.server;

import valnedor.voiceutils.packets.Packets;

import mchorse.mclib.network.ServerMessageHandler;

import net.minecraft.entity.player.EntityPlayerMP;

/**
 * run has an empty body, so receiving Packets.HideIcons changes no server state.
 */
public class ServerHandlerHideIcons extends ServerMessageHandler<Packets.HideIcons> {

    @Override
    public void run(EntityPlayerMP player, Packets.HideIcons message) {

    }

}
