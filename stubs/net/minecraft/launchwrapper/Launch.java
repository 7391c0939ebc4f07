// Stand-in for LaunchWrapper's Launch, and the start of the stand-in host: builds the
// LaunchClassLoader, boots Mixin through its own LaunchWrapper service, plays MixinBooter with the
// mod's late mixin loader, then runs the console session (standin.Console) inside that class loader.
package net.minecraft.launchwrapper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

import zone.rong.mixinbooter.ILateMixinLoader;

public class Launch {
    /** The coremod named by the mod jar's FMLCorePlugin manifest entry. */
    private static final String COREMOD = "valnedor.voiceutils.LateMixinLoader";

    public static Map<String, Object> blackboard;
    public static LaunchClassLoader classLoader;
    private static Function<String, String> console;

    public static void main(String[] args) throws Exception {
        Function<String, String> session = launch();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            System.out.print(session.apply(line));
            System.out.flush();
        }
    }

    /**
     * Boots the host once per JVM and returns its console: each line in, the text it printed out.
     */
    @SuppressWarnings("unchecked")
    public static synchronized Function<String, String> launch() throws Exception {
        if (console != null) {
            return console;
        }
        Configurator.setRootLevel(Level.INFO);
        List<URL> urls = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            urls.add(new File(entry).toURI().toURL());
        }
        blackboard = new HashMap<>();
        blackboard.put("Tweaks", new ArrayList<>());
        classLoader = new LaunchClassLoader(urls.toArray(new URL[0]));
        Thread.currentThread().setContextClassLoader(classLoader);

        MixinBootstrap.init();
        MixinBootstrap.getPlatform().inject();
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        // MixinBooter: the late loader's configs, each one it accepts
        ILateMixinLoader loader = (ILateMixinLoader) Class.forName(COREMOD, true, classLoader)
                .getDeclaredConstructor().newInstance();
        for (String config : loader.getMixinConfigs()) {
            if (loader.shouldMixinConfigQueue(config)) {
                Mixins.addConfiguration(config);
            }
        }

        console = (Function<String, String>) Class.forName("standin.Console", true, classLoader)
                .getDeclaredConstructor().newInstance();
        return console;
    }
}
