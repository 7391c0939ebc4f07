/*
 * Checks that VoiceVersionCheck treats Simple Voice Chat versions from 2.5.0 on as new, reading
 * the part after the game version, and that a missing voicechat mod gives an empty version and
 * counts as old.
 */
package valnedor.voiceutils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraftforge.fml.common.Loader;

import org.junit.jupiter.api.Test;

import valnedor.voiceutils.module.utils.voicechat.VoiceVersionCheck;

class VoiceVersionCheckTest {

    private static boolean isNew(String version) {
        Loader.instance().addMod("voicechat", version);
        return VoiceVersionCheck.isNewVersion();
    }

    @Test
    void versionsFrom250OnAreNew() {
        assertEquals(true, isNew("1.12.2-2.5.0"));
        // 2.10.1 counts as new, so the parts are compared as numbers, not as text.
        assertEquals(true, isNew("1.12.2-2.10.1"));
        assertEquals(true, isNew("1.12.2-3.0.0"));
        assertEquals(false, isNew("1.12.2-2.4.13"));
        assertEquals(false, isNew("1.12.2-1.9.9"));
        Loader.instance().getIndexedModList().remove("voicechat");
        assertEquals("", VoiceVersionCheck.getVoiceChatVersion());
        assertEquals(false, VoiceVersionCheck.isNewVersion());
    }
}
