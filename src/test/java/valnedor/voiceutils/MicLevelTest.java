/*
 * Feeds simulated microphone audio through the console. It checks the current level and the
 * maximum level seen within a window given as an argument, and that both drop to zero after
 * silence.
 */
package valnedor.voiceutils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.function.Function;

import net.minecraft.launchwrapper.Launch;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Microphone levels come from the audio of the packets, through the stand-in host. */
class MicLevelTest {
    private static Function<String, String> console;

    @BeforeAll
    static void start() throws Exception {
        console = Launch.launch();
        console.apply("login Alice");
        console.apply("login Bob");
    }

    /**
     * Trims the newline the console appends before parsing the number.
     */
    private static double number(String line) {
        return Double.parseDouble(console.apply(line).trim());
    }

    @Test
    void levelsFollowTheSpokenAudio() {
        console.apply("speak Alice 200 0.8");
        console.apply("speak Alice 200 0.3");
        // The current level follows the latest audio, 0.3, while the maximum over window 5 still
        // sees the earlier 0.8. The tolerances allow for how levels are estimated from the audio.
        assertEquals(0.3, number("Alice getMicLevel"), 0.05);
        assertEquals(0.8, number("Alice getMaxMicLevel 5"), 0.08);
        // After this wait with no audio, both the current and the maximum level read exactly 0.0.
        console.apply("wait 700");
        assertEquals(0.0, number("Alice getMicLevel"));
        assertEquals(0.0, number("code Alice getMaxMicLevel 5"));
    }

    @Test
    void aLoudPacketOlderThanTheWindowNoLongerCounts() {
        // The second call runs long enough that the loud 0.9 part falls outside window 1 but still
        // inside window 5.
        console.apply("speak Bob 100 0.9");
        console.apply("speak Bob 1200 0.2");
        assertEquals(0.2, number("Bob getMaxMicLevel 1"), 0.05);
        assertEquals(0.9, number("Bob getMaxMicLevel 5"), 0.08);
    }
}
