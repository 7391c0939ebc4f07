/*
 * Reveals a string one character at a time by scheduling, through a Mappet script event, one
 * callback for each growing prefix.
 */
package valnedor.voiceutils.module.utils;

import java.util.function.Consumer;

import mchorse.mappet.api.scripts.user.IScriptEvent;

public class MathHelper {

    public static void typeText(
            IScriptEvent event,
            String fullText,
            int tick,
            Consumer<String> output
    ) {
        if (event == null || fullText == null || fullText.isEmpty()) return;

        // A tick below 1 is raised to 1 so the delays stay positive and increasing. For "abc" with
        // tick 3, output gets "a" at 3, "ab" at 6 and "abc" at 9.
        tick = Math.max(1, tick);

        for (int i = 1; i <= fullText.length(); i++) {
            String partial = fullText.substring(0, i);
            event.scheduleScript(tick * i, e -> output.accept(partial));
        }
    }
}
