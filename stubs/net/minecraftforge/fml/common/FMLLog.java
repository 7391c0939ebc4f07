// Stand-in for FML's FMLLog: logs through Log4j under the name FML.
package net.minecraftforge.fml.common;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FMLLog {
    private static final Logger log = LogManager.getLogger("FML");

    public static void info(String format, Object... data) {
        log.info(String.format(format, data));
    }

    /**
     * Unlike FML's bigWarning, no stack trace lines follow the message.
     */
    public static void bigWarning(String format, Object... data) {
        log.warn("****************************************");
        log.warn("* " + String.format(format, data));
        log.warn("****************************************");
    }
}
