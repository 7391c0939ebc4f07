// Stand-in for Mappet's IScriptEvent: the event a script runs in.
package mchorse.mappet.api.scripts.user;

import java.util.function.Consumer;

public interface IScriptEvent {
    /** Runs the consumer after the given number of server ticks. */
    void scheduleScript(int delay, Consumer<IScriptEvent> consumer);
}
