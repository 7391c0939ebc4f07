// Stand-in for MixinBooter's ILateMixinLoader: the stand-in launcher plays MixinBooter and queues the
// configs a late loader names and accepts.
package zone.rong.mixinbooter;

import java.util.List;

public interface ILateMixinLoader {
    List<String> getMixinConfigs();

    default boolean shouldMixinConfigQueue(String mixinConfig) {
        return true;
    }
}
