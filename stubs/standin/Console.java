// The stand-in host's console session (the project's start, see README): plays FML loading the mod,
// starts the server with Mappet and Simple Voice Chat, then answers one line at a time for what a
// player, the server or a Mappet script does. One JVM runs server and client, as in single player.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.LongConsumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.google.gson.Gson;

import de.maxhenkel.voicechat.Voicechat;
import de.maxhenkel.voicechat.VoicechatClient;
import de.maxhenkel.voicechat.config.ConfigEntry;
import de.maxhenkel.voicechat.voice.client.ClientManager;
import de.maxhenkel.voicechat.voice.server.ServerVoiceEvents;

import io.github.jaredmdobson.concentus.OpusApplication;
import io.github.jaredmdobson.concentus.OpusEncoder;

import mchorse.mappet.Mappet;
import mchorse.mappet.api.misc.ServerSettings;
import mchorse.mappet.api.scripts.code.ScriptEvent;
import mchorse.mappet.api.scripts.code.ScriptServer;
import mchorse.mappet.api.scripts.code.entities.ScriptPlayer;
import mchorse.mappet.api.triggers.Trigger;
import mchorse.mappet.client.gui.scripts.utils.documentation.DocMerger;
import mchorse.mappet.client.gui.scripts.utils.documentation.Docs;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.event.entity.player.PlayerEvent.Clone;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import valnedor.voiceutils.module.scripting.VoiceUtilsAPI;
import valnedor.voiceutils.module.scripting.code.VoiceUtilsCode;
import valnedor.voiceutils.module.utils.MathHelper;

public class Console implements Function<String, String> {
    private static final String MOD_CLASS = "valnedor.voiceutils.VoiceUtils";
    private static final long TICK = 50;
    private static final long PACKET = 20;

    private final MinecraftServer server = new MinecraftServer();
    private final Map<UUID, NBTTagCompound> playerData = new HashMap<>();
    private String localName;
    private long lastTick;
    private int serverTicks;
    private PrintStream out = System.out;

    public Console() throws Exception {
        // FML: the mod list, the scan of the mod's classes, the @SidedProxy field, the lifecycle
        Loader.instance().addMod("voicechat", System.getProperty("voicechat.version", "1.12.2-2.5.0"));
        Class<?> modClass = Class.forName(MOD_CLASS);
        Mod mod = modClass.getAnnotation(Mod.class);
        Loader.instance().addMod(mod.modid(), mod.version());
        Map<String, String> classes = scan(modClass);
        CapabilityManager.INSTANCE.injectTargets.addAll(mentioning(classes, "net/minecraftforge/common/capabilities/CapabilityInject"));
        for (Field field : modClass.getFields()) {
            SidedProxy proxy = field.getAnnotation(SidedProxy.class);
            if (proxy != null) {
                // Always the clientSide proxy, as in single player; FML picks the serverSide class
                // on a dedicated server.
                field.set(null, Class.forName(proxy.clientSide()).getDeclaredConstructor().newInstance());
            }
        }
        Object instance = modClass.getDeclaredConstructor().newInstance();
        // Only this mod's handlers get these three events; FML also posts construction and
        // load-complete events to every loaded mod, so Simple Voice Chat's own handlers never run
        // here.
        for (Object event : new Object[] {new FMLPreInitializationEvent(), new FMLInitializationEvent(), new FMLPostInitializationEvent()}) {
            for (Method method : modClass.getMethods()) {
                if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(instance, event);
                }
            }
        }
        // the server starts: Mappet's settings, Simple Voice Chat and its plugins
        FMLCommonHandler.instance().setMinecraftServerInstance(server);
        Mappet.settings = new ServerSettings(new File("mappet", "settings.json"));
        Voicechat.SERVER = new ServerVoiceEvents();
        // Plugins are sought only among this mod's scanned classes, whereas Forge's ASM data table
        // covers every loaded mod.
        Voicechat.SERVER.loadPlugins(mentioning(classes, "de/maxhenkel/voicechat/api/ForgeVoicechatPlugin"));
        lastTick = System.currentTimeMillis();
    }

    @Override
    public String apply(String line) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        out = new PrintStream(buffer, true);
        String[] words = line.trim().split("\\s+");
        try {
            if (!words[0].isEmpty() && !words[0].startsWith("#")) {
                run(words);
            }
        } catch (InvocationTargetException e) {
            out.println("error: " + e.getCause());
        } catch (Exception e) {
            out.println("error: " + (e instanceof IllegalArgumentException ? e.getMessage() : e.toString()));
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    private void run(String[] words) throws Exception {
        String[] args = Arrays.copyOfRange(words, Math.min(2, words.length), words.length);
        switch (words[0]) {
            case "login": login(argument(words, 1)); return;
            case "logout": logout(player(argument(words, 1))); return;
            case "respawn": respawn(player(argument(words, 1))); return;
            case "rejoin": logout(player(argument(words, 1))); login(words[1]); return;
            case "speak": speak(player(argument(words, 1)), Long.parseLong(argument(words, 2)),
                    words.length > 3 ? Double.parseDouble(words[3]) : 0.5); return;
            case "wait": pass(Long.parseLong(argument(words, 1)), null); return;
            case "trigger": trigger(argument(words, 1)); return;
            case "server": call(new ScriptServer(server), ScriptServer.class, argument(words, 1), args); return;
            case "api": call(null, VoiceUtilsAPI.class, argument(words, 1), args); return;
            case "code": call(new VoiceUtilsCode(new ScriptPlayer(player(argument(words, 1)))), VoiceUtilsCode.class,
                    argument(words, 2), Arrays.copyOfRange(words, 3, words.length)); return;
            case "type": MathHelper.typeText(new ScriptEvent(), argument(words, 1), Integer.parseInt(argument(words, 2)),
                    text -> out.println("tick " + serverTicks + ": " + text));
                out.println("ok");
                return;
            case "client": client(); return;
            case "docs": docs(); return;
            default: call(new ScriptPlayer(player(words[0])), ScriptPlayer.class, argument(words, 1), args);
        }
    }

    private void login(String name) {
        if (server.func_184103_al().func_152612_a(name) != null) {
            throw new IllegalArgumentException(name + " is already logged in");
        }
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        EntityPlayerMP player = new EntityPlayerMP(name, id);
        if (playerData.containsKey(id)) {
            player.readCapabilities(playerData.get(id));
        }
        // No player file is read or written; only capabilities that logout saved into playerData
        // survive, and only while this console runs.
        server.func_184103_al().getPlayers().add(player);
        if (localName == null) {
            localName = name;
        }
        if (name.equals(localName)) {
            // The first name ever logged in becomes the client's own player, like the host of a
            // single-player world; later names exist on the server side only.
            Minecraft.func_71410_x().field_71439_g = new EntityPlayerSP(name, id);
        }
        Voicechat.SERVER.connect(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        out.println(name + " logged in");
    }

    private void logout(EntityPlayerMP player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        playerData.put(player.func_110124_au(), player.writeCapabilities());
        server.func_184103_al().getPlayers().remove(player);
        player.field_70128_L = true;
        Voicechat.SERVER.disconnect(player);
        if (player.func_70005_c_().equals(localName)) {
            Minecraft.func_71410_x().field_71439_g = null;
        }
        out.println(player.func_70005_c_() + " logged out");
    }

    private void respawn(EntityPlayerMP old) {
        EntityPlayerMP player = new EntityPlayerMP(old.func_70005_c_(), old.func_110124_au());
        // Unlike the game's respawn, no FML PlayerRespawnEvent follows the Clone event.
        MinecraftForge.EVENT_BUS.post(new Clone(player, old));
        old.field_70128_L = true;
        List<EntityPlayerMP> players = server.func_184103_al().getPlayers();
        players.set(players.indexOf(old), player);
        Voicechat.SERVER.connect(player);
        out.println(player.func_70005_c_() + " respawned");
    }

    /** The player's voice client sends a 20 ms Opus frame of a sine wave whose peak is level of full scale. */
    private void speak(EntityPlayerMP player, long ms, double level) throws Exception {
        OpusEncoder encoder = new OpusEncoder(48000, 1, OpusApplication.OPUS_APPLICATION_AUDIO);
        encoder.setBitrate(128000);
        short[] frame = new short[ServerVoiceEvents.FRAME_SIZE];
        byte[] packet = new byte[1275];
        int[] sent = {0};
        pass(ms, elapsed -> {
            for (; sent[0] * PACKET <= elapsed && sent[0] * PACKET < ms; sent[0]++) {
                for (int i = 0; i < frame.length; i++) {
                    frame[i] = (short) Math.round(level * 32767 * Math.sin(2 * Math.PI * 440 * (sent[0] * frame.length + i) / 48000.0));
                }
                try {
                    // each frame stands alone, as the server side decodes each packet with a new decoder
                    encoder.resetState();
                    int length = encoder.encode(frame, 0, frame.length, packet, 0, packet.length);
                    Voicechat.SERVER.receiveMicrophonePacket(player, Arrays.copyOf(packet, length));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        out.println(player.func_70005_c_() + " spoke " + sent[0] + " packets");
    }

    /** ms milliseconds pass on the wall clock; server and client tick every 50 ms. */
    private void pass(long ms, LongConsumer duringPass) throws InterruptedException {
        long start = System.currentTimeMillis();
        for (long elapsed = 0; elapsed < ms; elapsed = System.currentTimeMillis() - start) {
            if (duringPass != null) {
                duringPass.accept(elapsed);
            }
            // Ticks run only while pass loops, during wait and speak, and a late tick is not
            // caught up: a 120 ms gap gives one tick, where the game's server would run two.
            if (System.currentTimeMillis() - lastTick >= TICK) {
                tick();
            }
            Thread.sleep(2);
        }
    }

    private void tick() {
        lastTick = System.currentTimeMillis();
        serverTicks++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        ScriptEvent.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        // Server and client ticks run back to back on this one thread; in single player the client
        // and the integrated server tick on separate threads.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    private void trigger(String key) {
        Trigger trigger = Mappet.settings.registered.get(key);
        if (trigger == null) {
            throw new IllegalArgumentException("no trigger " + key);
        }
        trigger.blocks.add(context -> out.println(key + " " + context.subject.func_70005_c_() + " " + context.data));
        out.println("script block added to " + key);
    }

    /** A script calls the method, chosen by name and count; arguments take the parameters' types. */
    private void call(Object target, Class<?> type, String name, String[] args) throws Exception {
        // Sorting tries the overload with the fewest String parameters first, so "5" reaches an
        // int overload before a String one; a script engine would go by the script value's own
        // type instead.
        List<Method> methods = Arrays.stream(type.getMethods())
                .filter(m -> m.getName().equals(name) && m.getParameterCount() == args.length)
                .sorted(Comparator.comparingLong(m -> Arrays.stream(m.getParameterTypes()).filter(String.class::equals).count()))
                .collect(Collectors.toList());
        for (Method method : methods) {
            Object[] values = new Object[args.length];
            for (int i = 0; i < args.length && values != null; i++) {
                values[i] = convert(args[i], method.getParameterTypes()[i]);
                values = values[i] == null ? null : values;
            }
            if (values != null) {
                Object result = method.invoke(target, values);
                out.println(method.getReturnType() == void.class ? "ok"
                        : result instanceof Object[] ? Arrays.toString((Object[]) result)
                        : "".equals(result) ? "\"\"" : String.valueOf(result));
                return;
            }
        }
        throw new IllegalArgumentException("no method " + name + " with " + args.length + " arguments that take " + Arrays.toString(args));
    }

    private Object convert(String value, Class<?> type) {
        try {
            if (type == int.class) {
                return Integer.parseInt(value);
            } else if (type == double.class) {
                return Double.parseDouble(value);
            } else if (type == boolean.class) {
                // Only the exact words true and false count, so "yes" rules the overload out
                // rather than becoming false.
                return value.equals("true") || value.equals("false") ? Boolean.parseBoolean(value) : null;
            } else if (type == EntityPlayerMP.class) {
                return server.func_184103_al().func_152612_a(value);
            }
            return type == String.class ? value : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void client() throws IllegalAccessException {
        for (Field field : VoicechatClient.CLIENT_CONFIG.getClass().getFields()) {
            out.println(field.getName() + " = " + ((ConfigEntry<?>) field.get(VoicechatClient.CLIENT_CONFIG)).get());
        }
        out.println("player state: muted = " + ClientManager.getPlayerStateManager().isMuted()
                + ", disabled = " + ClientManager.getPlayerStateManager().isDisabled());
        out.println("recording = " + ClientManager.getClient().isRecording());
    }

    private void docs() {
        List<Docs> docs = new ArrayList<>();
        DocMerger.addAddonsDocs(new Gson(), docs);
        for (Docs doc : docs) {
            for (Docs.DocClass docClass : doc.classes) {
                out.println(docClass.name + " [" + docClass.source + "]");
                for (Docs.DocMethod method : docClass.methods) {
                    out.println("  " + method.name + " [" + method.source + "]");
                }
            }
        }
    }

    private EntityPlayerMP player(String name) {
        EntityPlayerMP player = server.func_184103_al().func_152612_a(name);
        if (player == null) {
            throw new IllegalArgumentException("no player or command " + name);
        }
        return player;
    }

    private static String argument(String[] words, int index) {
        if (index >= words.length) {
            throw new IllegalArgumentException(words[0] + " needs more arguments");
        }
        return words[index];
    }

    /**
     * The mod's classes by name, each with its class file as ISO-8859-1 text, found where FML finds
     * them: the directory or jar that holds the mod class.
     */
    private static Map<String, String> scan(Class<?> modClass) throws Exception {
        URI uri = modClass.getResource(modClass.getSimpleName() + ".class").toURI();
        if (uri.getScheme().equals("jar")) {
            FileSystems.newFileSystem(uri, Collections.emptyMap());
        }
        Path root = Paths.get(uri);
        for (String ignored : modClass.getName().split("\\.")) {
            root = root.getParent();
        }
        Path base = root;
        Map<String, String> classes = new HashMap<>();
        try (Stream<Path> files = Files.walk(base)) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                classes.put(base.relativize(file).toString().replace(".class", "").replace('/', '.').replace('\\', '.'),
                        new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1));
            }
        }
        return classes;
    }

    /** The scanned classes whose class file names the type, as FML's ASM data table would list them. */
    private static List<String> mentioning(Map<String, String> classes, String internalName) {
        // A plain search for the descriptor lists whole classes, not the annotated members FML's
        // table records.
        return classes.keySet().stream().filter(name -> classes.get(name).contains("L" + internalName + ";"))
                .collect(Collectors.toList());
    }
}
