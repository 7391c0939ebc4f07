/*
 * Wraps one mclib AbstractDispatcher for the mod's channel and offers registration plus the two
 * send directions. The register override pairs each message class with a handler class for a side.
 * Mute, Sound, HideIcons, MicrophoneAmplification, VoiceVolume and RecordingControl get a handler
 * on both sides. NoiseSuppression, ActivationType and DeviceSelection get only a client handler.
 * DeviceLists gets only a server handler. Senders go through the same static instance, so the
 * table only takes effect once register() has run.
 */
package valnedor.voiceutils.network;

import valnedor.voiceutils.VoiceUtils;
import valnedor.voiceutils.packets.Packets;
import valnedor.voiceutils.packets.client.ClientHandlerActivationType;
import valnedor.voiceutils.packets.client.ClientHandlerDeviceSelection;
import valnedor.voiceutils.packets.client.ClientHandlerHideIcons;
import valnedor.voiceutils.packets.client.ClientHandlerMicrophoneAmplification;
import valnedor.voiceutils.packets.client.ClientHandlerMute;
import valnedor.voiceutils.packets.client.ClientHandlerNoiseSuppression;
import valnedor.voiceutils.packets.client.ClientHandlerRecordingControl;
import valnedor.voiceutils.packets.client.ClientHandlerSound;
import valnedor.voiceutils.packets.client.ClientHandlerVoiceVolume;
import valnedor.voiceutils.packets.server.ServerHandlerDeviceLists;
import valnedor.voiceutils.packets.server.ServerHandlerHideIcons;
import valnedor.voiceutils.packets.server.ServerHandlerMicrophoneAmplification;
import valnedor.voiceutils.packets.server.ServerHandlerMute;
import valnedor.voiceutils.packets.server.ServerHandlerRecordingControl;
import valnedor.voiceutils.packets.server.ServerHandlerSound;
import valnedor.voiceutils.packets.server.ServerHandlerVoiceVolume;

import mchorse.mclib.network.AbstractDispatcher;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.relauncher.Side;

/**
 * The mod's network channel, named after the mod id. Every message is registered with its client
 * handler and, where it has one, its server handler.
 */
public class Dispatcher {

    /**
     * Anonymous subclass whose register override holds the whole message table. The static
     * register below does nothing but invoke it.
     */
    private static final AbstractDispatcher DISPATCHER = new AbstractDispatcher(VoiceUtils.MODID) {
        @Override
        public void register() {
            // A Side.CLIENT handler runs when the message reaches a client, and a Side.SERVER
            // handler runs when it reaches the server. Registering both lets the same message
            // class travel in either direction.
            register(Packets.Mute.class, ClientHandlerMute.class, Side.CLIENT);
            register(Packets.Mute.class, ServerHandlerMute.class, Side.SERVER);
            register(Packets.Sound.class, ClientHandlerSound.class, Side.CLIENT);
            register(Packets.Sound.class, ServerHandlerSound.class, Side.SERVER);
            register(Packets.HideIcons.class, ClientHandlerHideIcons.class, Side.CLIENT);
            register(Packets.HideIcons.class, ServerHandlerHideIcons.class, Side.SERVER);
            register(Packets.MicrophoneAmplification.class, ClientHandlerMicrophoneAmplification.class, Side.CLIENT);
            register(Packets.MicrophoneAmplification.class, ServerHandlerMicrophoneAmplification.class, Side.SERVER);
            register(Packets.VoiceVolume.class, ClientHandlerVoiceVolume.class, Side.CLIENT);
            register(Packets.VoiceVolume.class, ServerHandlerVoiceVolume.class, Side.SERVER);
            register(Packets.RecordingControl.class, ClientHandlerRecordingControl.class, Side.CLIENT);
            register(Packets.RecordingControl.class, ServerHandlerRecordingControl.class, Side.SERVER);
            // From here on each message has one side only. These three are handled only on the
            // client, so they go out through sendTo.
            register(Packets.NoiseSuppression.class, ClientHandlerNoiseSuppression.class, Side.CLIENT);
            register(Packets.ActivationType.class, ClientHandlerActivationType.class, Side.CLIENT);
            register(Packets.DeviceSelection.class, ClientHandlerDeviceSelection.class, Side.CLIENT);
            // The reverse case: only the server handles DeviceLists, so a client reports its
            // devices through sendToServer.
            register(Packets.DeviceLists.class, ServerHandlerDeviceLists.class, Side.SERVER);
        }
    };

    /**
     * Runs the table above on the shared dispatcher. The two send methods below use the same
     * instance.
     */
    public static void register() {
        DISPATCHER.register();
    }

    /**
     * Delivers to one player's client, where the Side.CLIENT handler registered for the message's
     * class runs.
     */
    public static void sendTo(IMessage message, EntityPlayerMP player) {
        DISPATCHER.sendTo(message, player);
    }

    /**
     * Sends from the client to the server, where the Side.SERVER handler for the message's class
     * runs. Messages registered with only a client handler have none there.
     */
    public static void sendToServer(IMessage message) {
        DISPATCHER.sendToServer(message);
    }
}
