/*
 * Client-side proxy that adds one job to the common setup: a tick listener that sends the
 * microphone and speaker lists from SimpleVoiceChatIntegration to the server as a
 * Packets.DeviceLists message through Dispatcher. Each lifecycle method calls the CommonProxy
 * version first, so the network channel registered in the common preInit exists before the
 * listener can send anything.
 */
package valnedor.voiceutils;

import valnedor.voiceutils.module.utils.voicechat.SimpleVoiceChatIntegration;
import valnedor.voiceutils.network.Dispatcher;
import valnedor.voiceutils.packets.Packets;

import net.minecraft.client.Minecraft;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * CLIENT-SIDE PROXY
 * Periodically sends the client's microphone and speaker device lists to the server.
 */
public class ClientProxy extends CommonProxy {

    @Override
    public void preInit(FMLPreInitializationEvent event) {
        super.preInit(event);
        VoiceUtils.logger.info("ClientProxy preInit");
    }

    @Override
    public void init(FMLInitializationEvent event) {
        // The common init runs before DeviceListSync is registered, so the common handlers are on
        // the event bus first.
        super.init(event);
        MinecraftForge.EVENT_BUS.register(new DeviceListSync());
        VoiceUtils.logger.info("ClientProxy init");
    }

    private static class DeviceListSync {
        /**
         * Counts only the ticks that pass the check below and is never reset, so the count carries
         * on across sessions.
         */
        private int ticks = 0;

        @SubscribeEvent
        public void onClientTick(TickEvent.ClientTickEvent event) {
            // Only the END phase counts, so each client tick is seen once, and nothing is sent or
            // counted while that field is null.
            if (event.phase == TickEvent.Phase.END && Minecraft.func_71410_x().field_71439_g != null) {
                // Post-increment sends on the first counted tick (value 0), then at 100, 200 and
                // so on; at Minecraft's usual 20 ticks per second that is about every five
                // seconds.
                if (ticks++ % 100 == 0) { // Send every 100 ticks
                    Dispatcher.sendToServer(new Packets.DeviceLists(
                            SimpleVoiceChatIntegration.getListMic(),
                            SimpleVoiceChatIntegration.getListSpeakers()
                    ));
                }
            }
        }
    }

    @Override
    public void postInit(FMLPostInitializationEvent event) {
        super.postInit(event);
        VoiceUtils.logger.info("ClientProxy postInit");
    }

}
