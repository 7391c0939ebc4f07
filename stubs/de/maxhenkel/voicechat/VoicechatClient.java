// Stand-in for Simple Voice Chat's client mod class: holds the client config.
package de.maxhenkel.voicechat;

import de.maxhenkel.voicechat.config.ClientConfig;

public class VoicechatClient {
    public static final ClientConfig CLIENT_CONFIG = new ClientConfig();
}
