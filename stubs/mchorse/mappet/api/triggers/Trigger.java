// Stand-in for Mappet's Trigger: script blocks that run, in order, when the trigger fires.
package mchorse.mappet.api.triggers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import mchorse.mappet.api.utils.DataContext;

public class Trigger {
    public final List<Consumer<DataContext>> blocks = new ArrayList<>();

    public boolean isEmpty() {
        return blocks.isEmpty();
    }

    public void trigger(DataContext context) {
        for (Consumer<DataContext> block : blocks) {
            block.accept(context);
        }
    }
}
