// Stand-in for Mappet's ScriptEvent: scheduled consumers run when their server tick comes (tick()).
package mchorse.mappet.api.scripts.code;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import mchorse.mappet.api.scripts.user.IScriptEvent;

public class ScriptEvent implements IScriptEvent {
    private static final List<Scheduled> SCHEDULED = new ArrayList<>();

    @Override
    public void scheduleScript(int delay, Consumer<IScriptEvent> consumer) {
        SCHEDULED.add(new Scheduled(this, delay, consumer));
    }

    /** One server tick: runs what is due. */
    public static void tick() {
        for (Scheduled scheduled : new ArrayList<>(SCHEDULED)) {
            if (--scheduled.ticks <= 0) {
                SCHEDULED.remove(scheduled);
                scheduled.consumer.accept(scheduled.event);
            }
        }
    }

    private static class Scheduled {
        final IScriptEvent event;
        int ticks;
        final Consumer<IScriptEvent> consumer;

        Scheduled(IScriptEvent event, int ticks, Consumer<IScriptEvent> consumer) {
            this.event = event;
            this.ticks = ticks;
            this.consumer = consumer;
        }
    }
}
