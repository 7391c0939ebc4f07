// Stand-in for Simple Voice Chat's MicrophonePacketEvent: a microphone packet reached the server.
package de.maxhenkel.voicechat.api.events;

import de.maxhenkel.voicechat.api.VoicechatConnection;
import de.maxhenkel.voicechat.api.packets.MicrophonePacket;

public interface MicrophonePacketEvent {
    VoicechatConnection getSenderConnection();

    MicrophonePacket getPacket();
}
