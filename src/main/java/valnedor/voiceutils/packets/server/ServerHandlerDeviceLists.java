/*
 * Takes the device lists a client sends and hands them to
 * SimpleVoiceChatIntegration.updateDeviceLists, keyed by the sending player's func_110124_au()
 * value.
 */
package valnedor.voiceutils.packets.server;

import valnedor.voiceutils.module.utils.voicechat.SimpleVoiceChatIntegration;
import valnedor.voiceutils.packets.Packets;

import mchorse.mclib.network.ServerMessageHandler;

import net.minecraft.entity.player.EntityPlayerMP;

/**
 * Stores the microphone and speaker names a client reported, for that player.
 */
public class ServerHandlerDeviceLists extends ServerMessageHandler<Packets.DeviceLists> {

    @Override
    public void run(EntityPlayerMP player, Packets.DeviceLists message) {
        // The lists are passed on as decoded, with no size or content check. The key comes from
        // the player attached to the message, not from the message body.
        SimpleVoiceChatIntegration.updateDeviceLists(player.func_110124_au(), message.getMicrophones(), message.getSpeakers());
    }
}
