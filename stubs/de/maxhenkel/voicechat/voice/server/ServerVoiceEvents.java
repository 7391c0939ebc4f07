// Stand-in for Simple Voice Chat's server side: loads the plugins marked @ForgeVoicechatPlugin, keeps a
// voice connection per logged-in player and posts each microphone packet to the plugins' listeners.
// Opus decoding hands on to the Concentus codec (48 kHz, mono, 960-sample frames).
package de.maxhenkel.voicechat.voice.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import de.maxhenkel.voicechat.api.ForgeVoicechatPlugin;
import de.maxhenkel.voicechat.api.VoicechatApi;
import de.maxhenkel.voicechat.api.VoicechatConnection;
import de.maxhenkel.voicechat.api.VoicechatPlugin;
import de.maxhenkel.voicechat.api.events.EventRegistration;
import de.maxhenkel.voicechat.api.events.MicrophonePacketEvent;
import de.maxhenkel.voicechat.api.opus.OpusDecoder;
import de.maxhenkel.voicechat.api.packets.MicrophonePacket;

import io.github.jaredmdobson.concentus.OpusException;

import net.minecraft.entity.player.EntityPlayerMP;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ServerVoiceEvents {
    public static final int FRAME_SIZE = 960;
    private static final Logger LOGGER = LogManager.getLogger("voicechat");
    private final Server server = new Server();
    private final Map<UUID, EntityPlayerMP> connections = new ConcurrentHashMap<>();
    private final List<Object[]> listeners = new ArrayList<>();
    private final VoicechatApi api = ServerVoiceEvents::createDecoder;

    public Server getServer() {
        return server;
    }

    public void loadPlugins(List<String> candidates) throws ReflectiveOperationException {
        for (String name : candidates) {
            Class<?> type = Class.forName(name, true, Thread.currentThread().getContextClassLoader());
            if (!type.isAnnotationPresent(ForgeVoicechatPlugin.class)) {
                continue;
            }
            VoicechatPlugin plugin = (VoicechatPlugin) type.getDeclaredConstructor().newInstance();
            LOGGER.info("Loading plugin {}", plugin.getPluginId());
            plugin.initialize(api);
            plugin.registerEvents(new EventRegistration() {
                @Override
                public <T> void registerEvent(Class<T> eventClass, Consumer<T> listener) {
                    listeners.add(new Object[] {eventClass, listener});
                }
            });
        }
    }

    public void connect(EntityPlayerMP player) {
        connections.put(player.func_110124_au(), player);
        server.getPlayerStateManager().connect(player.func_110124_au());
    }

    public void disconnect(EntityPlayerMP player) {
        connections.remove(player.func_110124_au());
        server.getPlayerStateManager().disconnect(player.func_110124_au());
    }

    /** One microphone packet from the player's voice client reaches the server. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void receiveMicrophonePacket(EntityPlayerMP sender, byte[] opusEncodedData) {
        UUID id = sender.func_110124_au();
        VoicechatConnection connection = new VoicechatConnection() {
            @Override
            public boolean isConnected() {
                return connections.containsKey(id);
            }

            @Override
            public de.maxhenkel.voicechat.api.VoicechatPlayer getPlayer() {
                return () -> connections.get(id);
            }
        };
        MicrophonePacket packet = () -> opusEncodedData;
        MicrophonePacketEvent event = new MicrophonePacketEvent() {
            @Override
            public VoicechatConnection getSenderConnection() {
                return connection;
            }

            @Override
            public MicrophonePacket getPacket() {
                return packet;
            }
        };
        for (Object[] listener : listeners) {
            if (((Class<?>) listener[0]).isInstance(event)) {
                ((Consumer) listener[1]).accept(event);
            }
        }
    }

    private static OpusDecoder createDecoder() {
        io.github.jaredmdobson.concentus.OpusDecoder decoder;
        try {
            decoder = new io.github.jaredmdobson.concentus.OpusDecoder(48000, 1);
        } catch (OpusException e) {
            throw new IllegalStateException(e);
        }
        return new OpusDecoder() {
            @Override
            public short[] decode(byte[] data) {
                short[] samples = new short[FRAME_SIZE];
                try {
                    return Arrays.copyOf(samples, decoder.decode(data, 0, data.length, samples, 0, FRAME_SIZE, false));
                } catch (OpusException e) {
                    throw new IllegalStateException(e);
                }
            }

            // close() frees nothing here, while Simple Voice Chat's decoder close releases the
            // decoder's resources.
            @Override
            public void close() {
            }
        };
    }
}
