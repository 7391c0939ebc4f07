/*
 * Drives one fresh session to check that a player's voice settings can be set and read back, both
 * by console command and by script code. It also checks that each speech trigger key accepts a
 * script block, that a player who never logged in gets an error, and that the API reports voice
 * chat as available.
 */
package valnedor.voiceutils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.Function;

import net.minecraft.launchwrapper.Launch;

import org.junit.jupiter.api.Test;

/** The stand-in host loads the mod with its mixins; a session drives it line by line. */
class StartTest {

    @Test
    void mixinMethodsSetAndReadASettingAndServerSettingsHoldTheSpeechTriggers() throws Exception {
        Function<String, String> console = Launch.launch();
        assertEquals("Alice logged in\n", console.apply("login Alice"));
        assertEquals("false\n", console.apply("Alice isMute"));
        console.apply("Alice setMute true");
        assertEquals("true\n", console.apply("Alice isMute"));
        console.apply("Alice setMicGain 1.5");
        assertEquals("1.5\n", console.apply("Alice getMicGain"));
        assertEquals("1.5\n", console.apply("code Alice getMicGain"));
        for (String key : new String[] {"player_start_speak", "player_speaking", "player_stop_speak"}) {
            assertEquals("script block added to " + key + "\n", console.apply("trigger " + key));
        }
        // Bob never logged in here, so the reply is an error line rather than a value.
        assertTrue(console.apply("Bob isMute").startsWith("error: "));
        assertEquals("true\n", console.apply("api isVoiceChatAvailable"));
    }
}
