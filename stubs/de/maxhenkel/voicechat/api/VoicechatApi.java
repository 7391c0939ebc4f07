// Stand-in for Simple Voice Chat's VoicechatApi: what Voice Chat hands its plugins.
package de.maxhenkel.voicechat.api;

import de.maxhenkel.voicechat.api.opus.OpusDecoder;

public interface VoicechatApi {
    /** A new decoder for 48 kHz mono Opus frames; close it after use. */
    OpusDecoder createDecoder();
}
