package valnedor.voiceutils;

import valnedor.voiceutils.events.CapabilityEventHandler;
import valnedor.voiceutils.module.utils.capability.IVoiceProfile;
import valnedor.voiceutils.module.utils.capability.VoiceProfile;
import valnedor.voiceutils.module.utils.plugin.VoiceChatPlugin;
import valnedor.voiceutils.network.Dispatcher;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * COMMON PROXY
 * Handles functionality that runs on both client and server.
 * Client-specific code is in ClientProxy.
 */
public class CommonProxy {

    // Voice activity timing
    private long lastUpdateTime = 0;
    /**
     * This is measured in wall-clock milliseconds, not ticks. A server tick nominally lasts 50 ms,
     * so this usually runs once per tick but skips ticks that arrive early.
     */
    private static final long UPDATE_INTERVAL = 50; // Update voice states every 50ms

    /**
     * This runs before init, so the network channel and the capability exist before the attach
     * handler and tick listeners are registered there.
     */
    public void preInit(FMLPreInitializationEvent event) {
        // Pre-initialization tasks that run on both client and server
        VoiceUtils.logger.info("CommonProxy preInit - registering capabilities and network");

        // Register network channel (CRITICAL)
        Dispatcher.register();

        // Register capability
        CapabilityManager.INSTANCE.register(
                IVoiceProfile.class,
                new Capability.IStorage<IVoiceProfile>() {
                    @Override
                    public NBTBase writeNBT(Capability<IVoiceProfile> capability,
                                            IVoiceProfile instance,
                                            EnumFacing side) {
                        return instance.serializeNBT();
                    }

                    @Override
                    public void readNBT(Capability<IVoiceProfile> capability,
                                        IVoiceProfile instance,
                                        EnumFacing side,
                                        NBTBase nbt) {
                        // Non-compound data is ignored, which leaves the profile with the values
                        // VoiceProfile::new gave it.
                        if (nbt instanceof NBTTagCompound) {
                            instance.deserializeNBT((NBTTagCompound) nbt);
                        }
                    }
                },
                VoiceProfile::new
        );
    }

    /**
     * When SidedProxy picks ClientProxy, that instance is the one registered, so the tick and
     * logout handlers below still apply.
     */
    public void init(FMLInitializationEvent event) {
        // Initialization tasks that run on both client and server
        VoiceUtils.logger.info("CommonProxy init - registering event handlers");

        // Register capability attachment event handler
        MinecraftForge.EVENT_BUS.register(new CapabilityEventHandler());

        // Register this class for tick and logout events
        MinecraftForge.EVENT_BUS.register(this);
    }

    public void postInit(FMLPostInitializationEvent event) {
    }

    // ========== VOICE ACTIVITY MANAGEMENT ==========

    /**
     * Server tick handler - updates voice activity state
     */
    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        long now = System.currentTimeMillis();
        // lastUpdateTime starts at 0, so the first END tick always updates. Example: ticks at 0,
        // 45 and 95 ms update at 0 and 95 only. If the clock moves backwards, the difference is
        // negative and updates pause until it catches up.
        if (now - lastUpdateTime >= UPDATE_INTERVAL) {
            lastUpdateTime = now;

            // Update voice activity state and check for timeouts
            VoiceChatPlugin.updateSilence();
        }
    }

    /**
     * Clean up when a player logs out
     */
    @SubscribeEvent
    public void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Other player types are skipped, so entries are removed only for EntityPlayerMP.
        if (event.player instanceof EntityPlayerMP) {
            EntityPlayerMP player = (EntityPlayerMP) event.player;
            VoiceChatPlugin.removePlayer(player.func_110124_au());
        }
    }

}
