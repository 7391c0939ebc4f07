// Stand-in for mclib's AbstractDispatcher: one network channel. Each message is written with toBytes and
// read back with fromBytes into a new instance, then handed to the handler registered for the side it
// reaches. The stand-in host simulates one client, the local player's; a message for any other player
// is only logged.
package mchorse.mclib.network;

import java.util.HashMap;
import java.util.Map;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.relauncher.Side;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class AbstractDispatcher {
    private static final Logger LOGGER = LogManager.getLogger("mclib");
    private final String channel;
    private final Map<Class<?>, Class<?>> clientHandlers = new HashMap<>();
    private final Map<Class<?>, Class<?>> serverHandlers = new HashMap<>();

    public AbstractDispatcher(String channel) {
        this.channel = channel;
    }

    public abstract void register();

    public <T extends IMessage> void register(Class<T> message, Class<?> handler, Side side) {
        (side == Side.CLIENT ? clientHandlers : serverHandlers).put(message, handler);
    }

    public void sendTo(IMessage message, EntityPlayerMP player) {
        EntityPlayerSP local = Minecraft.func_71410_x().field_71439_g;
        // In mclib this would send a packet to that player's client; this stub delivers only to
        // the one local player and just logs and drops the message for anyone else.
        if (local == null || !local.func_110124_au().equals(player.func_110124_au())) {
            LOGGER.info("[{}] {} sent to {}, whose client is not simulated here", channel,
                    message.getClass().getSimpleName(), player.func_70005_c_());
            return;
        }
        deliver(message, clientHandlers, local);
    }

    public void sendToServer(IMessage message) {
        EntityPlayerSP local = Minecraft.func_71410_x().field_71439_g;
        EntityPlayerMP sender = local == null ? null : FMLCommonHandler.instance().getMinecraftServerInstance()
                .func_184103_al().func_177451_a(local.func_110124_au());
        if (sender == null) {
            LOGGER.info("[{}] {} not sent: the client is not on the server", channel, message.getClass().getSimpleName());
            return;
        }
        deliver(message, serverHandlers, sender);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void deliver(IMessage message, Map<Class<?>, Class<?>> handlers, EntityPlayer player) {
        Class<?> handler = handlers.get(message.getClass());
        if (handler == null) {
            LOGGER.error("[{}] no handler for {} on this side", channel, message.getClass().getSimpleName());
            return;
        }
        // The handler runs at once on the calling thread, with no network between the two sides as
        // a real channel has.
        try {
            ByteBuf buf = Unpooled.buffer();
            message.toBytes(buf);
            IMessage received = message.getClass().getDeclaredConstructor().newInstance();
            received.fromBytes(buf);
            Object instance = handler.getDeclaredConstructor().newInstance();
            if (instance instanceof ClientMessageHandler) {
                ((ClientMessageHandler) instance).run((EntityPlayerSP) player, received);
            } else {
                ((ServerMessageHandler) instance).run((EntityPlayerMP) player, received);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot deliver " + message.getClass().getName(), e);
        }
    }
}
