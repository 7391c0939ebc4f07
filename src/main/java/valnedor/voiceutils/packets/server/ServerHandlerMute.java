package valnedor.voiceutils.packets.server;

import valnedor.voiceutils.packets.PacketMute;

import mchorse.mclib.network.ServerMessageHandler;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ServerHandlerMute extends ServerMessageHandler<PacketMute> {

    @Override
    @SideOnly(Side.SERVER)
    public void run(EntityPlayerMP player, PacketMute message) {

    }

}
