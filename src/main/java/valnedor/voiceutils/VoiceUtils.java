/*
 * Main mod entry point. Forge calls its three lifecycle handlers in order, and each one forwards
 * the event to the side's proxy: CommonProxy on a dedicated server and ClientProxy on a client.
 * preInit creates the shared logger first, so any handler or proxy that uses VoiceUtils.logger
 * must run after it. Before the proxy starts, it checks by class name for the voice chat API and
 * Mappet. If either is missing, it only logs warnings and loading continues.
 */
package valnedor.voiceutils;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * MAIN MOD CLASS
 * Voice Utilities - Integrates Simple Voice Chat with Mappet
 *
 * Features:
 * - Voice activity triggers (start/stop speaking)
 * - Voice profiles (per-player voice settings)
 */
@Mod(
        modid = VoiceUtils.MODID,
        name = VoiceUtils.NAME,
        version = VoiceUtils.VERSION,
        dependencies = "required-after:voicechat@[1.12.2-2.3.10,);"
)
public class VoiceUtils {

    public static final String MODID = "voiceutils";
    public static final String NAME = "Voice Utils";
    public static final String VERSION = "0.2";

    /**
     * Null until preInit assigns it, so a logging call made before then would throw a
     * NullPointerException.
     */
    public static Logger logger;

    /**
     * Forge sets this field to an instance of the class named for the running side before the
     * lifecycle handlers run.
     */
    @SidedProxy(
            serverSide = "valnedor.voiceutils.CommonProxy",
            clientSide = "valnedor.voiceutils.ClientProxy"
    )
    public static CommonProxy proxy;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        logger = LogManager.getLogger(NAME);
        logger.info("Voice Utils v" + VERSION + " Initializing");

        // Check dependencies
        checkDependencies();

        // Proxy handles side-specific setup
        proxy.preInit(event);
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        logger.info("VoiceUtils init");
        proxy.init(event);
    }

    @Mod.EventHandler
    public void postInit(FMLPostInitializationEvent event) {
        logger.info("VoiceUtils postInit");
        proxy.postInit(event);
    }

    /**
     * Checks that required mods are present
     */
    private void checkDependencies() {
        // Check for Simple Voice Chat API
        try {
            // Class.forName is used only to test whether the class is present. A missing class
            // throws ClassNotFoundException, which the catch below turns into a warning instead of
            // stopping the load.
            Class.forName("de.maxhenkel.voicechat.api.VoicechatApi");
            logger.info("✓ Simple Voice Chat API detected");
        } catch (ClassNotFoundException e) {
            logger.warn("✗ Simple Voice Chat API NOT FOUND!");
            logger.warn("Voice triggers will NOT work without Simple Voice Chat 2.5.25+");
        }

        // Check for Mappet
        try {
            Class.forName("mchorse.mappet.Mappet");
            logger.info("✓ Mappet detected");
        } catch (ClassNotFoundException e) {
            logger.warn("✗ Mappet NOT FOUND!");
            logger.warn("Mappet integration will NOT work");
        }
    }
}
