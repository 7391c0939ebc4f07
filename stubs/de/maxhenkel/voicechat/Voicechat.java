// Stand-in for the Simple Voice Chat mod class: SERVER holds the running voice server.
package de.maxhenkel.voicechat;

import de.maxhenkel.voicechat.voice.server.ServerVoiceEvents;

public class Voicechat {
    public static ServerVoiceEvents SERVER;
}
