/*
 * Checks that microphone packets fire Mappet's three speech triggers: one start and one stop per
 * speaking run, with repeated speaking triggers in between, and each trigger line carrying the
 * player's voice profile values. A single console session is set up once for all tests, with three
 * logged-in players and a script block on each trigger key. State therefore carries from test to
 * test, such as Alice's hidden icons. Results are checked by counting output lines with a given
 * prefix.
 */
package valnedor.voiceutils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import net.minecraft.launchwrapper.Launch;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Microphone packets run Mappet's speech triggers, through the stand-in host. */
class SpeechTriggersTest {
    /**
     * Each apply sends one command line to the session and returns the text it printed.
     */
    private static Function<String, String> console;

    @BeforeAll
    static void start() throws Exception {
        console = Launch.launch();
        console.apply("login Alice");
        console.apply("login Bob");
        console.apply("login Carol");
        console.apply("trigger player_start_speak");
        console.apply("trigger player_speaking");
        console.apply("trigger player_stop_speak");
    }

    /**
     * Each trigger prints one line, so the number of matching lines is the number of times the
     * trigger fired.
     */
    private static List<String> lines(String output, String prefix) {
        return Arrays.stream(output.split("\n")).filter(l -> l.startsWith(prefix)).collect(Collectors.toList());
    }

    @Test
    void packetsRunStartSpeakingAndStopWithTheProfileValues() {
        console.apply("Alice setHideIcons true");
        // The wait is longer than the speaking time, so the run ends and its stop trigger is
        // printed inside the captured output.
        String output = console.apply("speak Alice 300") + console.apply("wait 700");

        assertEquals(1, lines(output, "player_start_speak Alice").size());
        assertEquals(1, lines(output, "player_stop_speak Alice").size());
        List<String> speaking = lines(output, "player_speaking Alice");
        // The exact number of speaking triggers depends on timing, so only a lower bound is
        // checked.
        assertTrue(speaking.size() >= 2, output);
        for (String line : lines(output, "player_")) {
            // Start, speaking and stop lines all carry the profile, with booleans printed as
            // numbers: setHideIcons true shows as hideicons=1.0.
            assertTrue(line.contains("mute=0.0, sound=1.0, hideicons=1.0, micamc=1.0, volume=1.0"), line);
        }
        assertTrue(speaking.stream().allMatch(l -> l.contains("timestamp=")));
        assertEquals("false\n", console.apply("Alice isTalking"));
    }

    @Test
    void logoutEndsARunWithOneStop() {
        // Bob logs out while still speaking, before any wait.
        String output = console.apply("speak Bob 200") + console.apply("logout Bob") + console.apply("wait 600");
        assertEquals(1, lines(output, "player_start_speak Bob").size());
        assertEquals(1, lines(output, "player_stop_speak Bob").size());
        // The stop trigger must be printed ahead of the logout notice.
        assertTrue(output.indexOf("player_stop_speak Bob") < output.indexOf("Bob logged out"), output);
    }

    @Test
    void speakingTriggersAreThrottledAcrossPlayers() {
        String output = console.apply("speak Alice 200") + console.apply("speak Carol 300") + console.apply("wait 600");
        Matcher timestamps = Pattern.compile("player_speaking \\w+ .*timestamp=(\\d+)").matcher(output);
        long last = 0;
        int count = 0;
        while (timestamps.find()) {
            long timestamp = Long.parseLong(timestamps.group(1));
            // Gaps are checked across both players together; for example, 1000, 1100, 1250 passes,
            // while 1000, 1050 fails.
            assertTrue(timestamp - last >= 100, output);
            last = timestamp;
            count++;
        }
        // Two overlapping runs must still give at least four speaking triggers in all.
        assertTrue(count >= 4, output);
        assertEquals(1, lines(output, "player_start_speak Carol").size());
    }
}
