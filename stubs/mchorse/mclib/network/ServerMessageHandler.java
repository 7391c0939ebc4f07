// Stand-in for mclib's ServerMessageHandler: handles a message on the server, with the sender's player.
package mchorse.mclib.network;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

public abstract class ServerMessageHandler<T extends IMessage> {
    public abstract void run(EntityPlayerMP player, T message);
}
