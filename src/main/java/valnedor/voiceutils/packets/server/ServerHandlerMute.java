/*
 * Handles a Packets.Mute arriving on the server; run is empty, so the message changes nothing.
 */
package valnedor.voiceutils.packets.server;

import valnedor.voiceutils.packets.Packets;

import mchorse.mclib.network.ServerMessageHandler;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ServerHandlerMute extends ServerMessageHandler<Packets.Mute> {

    /**
     * SideOnly(Side.SERVER) has Forge strip this method when the class loads on a physical client.
     */
    @Override
    @SideOnly(Side.SERVER)
    public void run(EntityPlayerMP player, Packets.Mute message) {

    }

}
