/*
 * Checks two features through the console. First, the generated script docs list the mod's methods
 * under the script player and server interfaces, each tagged with the mod's label. Second,
 * typewriter text appears one prefix at a time with a fixed tick spacing set by the delay
 * argument.
 */
package valnedor.voiceutils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.Function;

import net.minecraft.launchwrapper.Launch;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Script documentation through the Docs mixin, and typewriter text, through the stand-in host. */
class DocsAndTypeTextTest {
    private static Function<String, String> console;

    @BeforeAll
    static void start() throws Exception {
        console = Launch.launch();
    }

    @Test
    void documentationReachesMappetsListThroughTheMixin() {
        String docs = console.apply("docs");
        // The player interface is expected first in the output, and the server interface somewhere
        // after it.
        assertTrue(docs.startsWith("mchorse.mappet.api.scripts.user.entities.IScriptPlayer [ECVoice Utils]\n"), docs);
        assertTrue(docs.contains("\nmchorse.mappet.api.scripts.user.IScriptServer [ECVoice Utils]\n"), docs);
        for (String method : new String[] {"setNoise", "getMaxMicLevel", "restartRecording", "createGroup", "playerInGroup"}) {
            assertTrue(docs.contains("\n  " + method + " [ECVoice Utils]\n"), method);
        }
    }

    @Test
    void prefixesArriveInOrderAtTheirTicks() {
        // "type" takes the text and a delay. With delay 2, the prefixes H, He and Hey are expected
        // two ticks apart, for example at ticks 10, 12 and 14.
        assertEquals("ok\n", console.apply("type Hey 2"));
        String[] lines = console.apply("wait 400").split("\n");
        assertEquals(3, lines.length);
        // The starting tick varies from run to run, so it is read from the first line and later
        // lines are checked relative to it.
        int first = Integer.parseInt(lines[0].replaceAll("tick (\\d+): H", "$1"));
        assertEquals("tick " + (first + 2) + ": He", lines[1]);
        assertEquals("tick " + (first + 4) + ": Hey", lines[2]);

        // With delay 0 the next prefix still comes one tick later, not in the same tick.
        console.apply("type Hi 0");
        lines = console.apply("wait 200").split("\n");
        first = Integer.parseInt(lines[0].replaceAll("tick (\\d+): H", "$1"));
        assertEquals("tick " + (first + 1) + ": Hi", lines[1]);
    }
}
