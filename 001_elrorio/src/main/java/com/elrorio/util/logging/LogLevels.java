/*
 * Changes the logging level of a logger and its handlers in one step.
 */
package com.elrorio.util.logging;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class LogLevels {

    private LogLevels() {
    }

    /** Sets the level of the logger and of every handler attached to it. */
    public static void apply(Logger logger, Level level) {
        logger.setLevel(level);
        for (Handler handler : logger.getHandlers()) {
            // A record must pass both the logger's level and the handler's level, so lowering only
            // the logger would still hide finer records. Handlers of parent loggers are not
            // touched.
            handler.setLevel(level);
        }
    }
}
