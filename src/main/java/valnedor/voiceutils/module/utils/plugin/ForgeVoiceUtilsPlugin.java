/*
 * Connects Simple Voice Chat to the mod by storing the API handed to initialize and registering a
 * microphone-packet listener. Each packet from a connected sender whose game entity is a server
 * player is decoded, reduced to a peak level and passed with that player to
 * VoiceChatPlugin.onMicrophonePacket. initialize must run before any packet arrives, because level
 * builds its decoder from the stored API. Any exception while handling a packet is caught and
 * dropped.
 */
package valnedor.voiceutils.module.utils.plugin;

import de.maxhenkel.voicechat.api.ForgeVoicechatPlugin;
import de.maxhenkel.voicechat.api.VoicechatApi;
import de.maxhenkel.voicechat.api.VoicechatConnection;
import de.maxhenkel.voicechat.api.VoicechatPlayer;
import de.maxhenkel.voicechat.api.VoicechatPlugin;
import de.maxhenkel.voicechat.api.events.EventRegistration;
import de.maxhenkel.voicechat.api.events.MicrophonePacketEvent;
import de.maxhenkel.voicechat.api.opus.OpusDecoder;

import valnedor.voiceutils.VoiceUtils;

import net.minecraft.entity.player.EntityPlayerMP;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@ForgeVoicechatPlugin
public class ForgeVoiceUtilsPlugin implements VoicechatPlugin {

    /** API do Simple Voice Chat — definida em initialize */
    public static VoicechatApi voicechatApi;

    private static Logger logger() {
        return VoiceUtils.logger != null ? VoiceUtils.logger : LogManager.getLogger(VoiceUtils.NAME);
    }

    @Override
    public String getPluginId() {
        return "voiceutils";
    }

    @Override
    public void initialize(VoicechatApi api) {
        // Shared static so level can create decoders; it stays null until the voice chat mod calls
        // initialize.
        voicechatApi = api;
        logger().info("[VOICE] Simple Voice Chat API initialized");
    }

    @Override
    public void registerEvents(EventRegistration registration) {
        registration.registerEvent(MicrophonePacketEvent.class, this::onMicrophonePacket);
        logger().info("[VOICE] MicrophonePacketEvent registered");
    }

    /**
     * Evento de Simple Voice Chat: disparado quando um pacote de microfone chega do jogador.
     */
    private void onMicrophonePacket(MicrophonePacketEvent event) {
        try {
            VoicechatConnection connection = event.getSenderConnection();
            if (connection == null || !connection.isConnected()) return;

            VoicechatPlayer voicePlayer = connection.getPlayer();
            if (voicePlayer == null) return;

            Object playerEntity = voicePlayer.getPlayer();
            // getPlayer returns a plain Object, so senders whose entity is not a server player are
            // skipped.
            if (!(playerEntity instanceof EntityPlayerMP)) return;

            VoiceChatPlugin.onMicrophonePacket((EntityPlayerMP) playerEntity, level(event.getPacket().getOpusEncodedData()));
        } catch (Exception ignored) {
            // Silencioso — erros são ignorados
        }
    }

    /**
     * The frame's highest absolute sample as a fraction of full scale: silence 0.0, full scale 1.0.
     */
    private static double level(byte[] opusEncodedData) {
        // A new decoder per packet; the finally block closes it even when decode throws.
        OpusDecoder decoder = voicechatApi.createDecoder();
        try {
            int peak = 0;
            for (short sample : decoder.decode(opusEncodedData)) {
                peak = Math.max(peak, Math.abs(sample));
            }
            // Math.abs works on the int-promoted sample, so -32768 gives 32768 and a peak of 1.0;
            // a peak of 16384 gives 0.5.
            return peak / 32768.0;
        } finally {
            decoder.close();
        }
    }
}
