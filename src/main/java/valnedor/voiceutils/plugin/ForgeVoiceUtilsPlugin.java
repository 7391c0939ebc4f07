/*
 * Forwards Simple Voice Chat microphone packets to VoiceChatPlugin.onPlayerSpeak. initialize keeps
 * the API in a static field and registerEvents subscribes onMicrophonePacket. Each packet from a
 * connected sender whose entity is an EntityPlayerMP is then queued for the server thread, where
 * onPlayerSpeak runs. Errors during the lookup are printed and swallowed.
 */
package valnedor.voiceutils.plugin;

import de.maxhenkel.voicechat.api.VoicechatApi;
import de.maxhenkel.voicechat.api.VoicechatConnection;
import de.maxhenkel.voicechat.api.VoicechatPlugin;
import de.maxhenkel.voicechat.api.events.EventRegistration;
import de.maxhenkel.voicechat.api.events.MicrophonePacketEvent;

import valnedor.voiceutils.api.voicechat.VoiceChatPlugin;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.common.FMLCommonHandler;

/**
 * Older plugin, kept beside the current one in module.utils.plugin. It carries no
 * ForgeVoicechatPlugin annotation: Voice Chat loads the current plugin only, so each packet counts once.
 */
public class ForgeVoiceUtilsPlugin implements VoicechatPlugin {

    /**
     * Shared static handle that stays null until initialize assigns it, and is reassigned if
     * initialize runs again.
     */
    public static VoicechatApi voicechatApi;

    @Override
    public String getPluginId() {
        return "voiceutils";
    }

    @Override
    public void initialize(VoicechatApi api) {
        voicechatApi = api;
        System.out.println("[VOICE] Simple Voice Chat API initialized!");
    }

    @Override
    public void registerEvents(EventRegistration registration) {
        // Register for microphone packets directly
        registration.registerEvent(MicrophonePacketEvent.class, this::onMicrophonePacket);
        System.out.println("[VOICE] MicrophonePacketEvent registered!");
    }

    private void onMicrophonePacket(MicrophonePacketEvent event) {
        // Both early returns drop the packet, so only a present, connected sender reaches the
        // player lookup.
        if (event.getSenderConnection() == null) {
            System.out.println("[VOICE-DEBUG] Event: sender connection is null");
            return;
        }
        
        VoicechatConnection connection = event.getSenderConnection();
        if (!connection.isConnected()) {
            System.out.println("[VOICE-DEBUG] Event: connection not connected");
            return;
        }
        
        // Any Exception from the lookup or the scheduling is caught and printed, so it does not
        // escape into the event caller.
        try {
            // Get the player entity from the connection
            Object playerEntity = connection.getPlayer().getPlayer();
            // Entities that are not an EntityPlayerMP, null included, fall through with no log
            // line.
            if (playerEntity instanceof EntityPlayerMP) {
                EntityPlayerMP player = (EntityPlayerMP) playerEntity;
                System.out.println("[VOICE-DEBUG] Microphone packet from: " + player.func_70005_c_());
                
                // Schedule on server thread
                MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
                // With no server instance the packet is dropped without any message.
                if (server != null) {
                    server.func_152344_a(() -> {
                        // The player is captured on the event thread, but onPlayerSpeak itself
                        // runs later on the server thread.
                        System.out.println("[VOICE-DEBUG] Calling onPlayerSpeak for: " + player.func_70005_c_());
                        VoiceChatPlugin.onPlayerSpeak(player);
                    });
                }
            }
        } catch (Exception e) {
            System.out.println("[VOICE-DEBUG] Error in microphone event: " + e.getMessage());
        }
    }
}
