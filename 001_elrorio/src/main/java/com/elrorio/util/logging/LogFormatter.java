/*
 * A java.util.logging formatter that turns each record into one text line, followed by any stack
 * trace.
 */
package com.elrorio.util.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/** One line per record: date, time, level, logger name and message, then the stack trace if any. */
public class LogFormatter extends Formatter {

    @Override
    public String format(LogRecord record) {
        StringBuilder sb = new StringBuilder();
        // Argument 1 is the record's millis, used twice: once for the ISO date (%tF) and once for
        // the 24-hour time (%tT). formatMessage fills in the record's parameters, and %n ends the
        // line with the platform separator.
        sb.append(String.format("%1$tF %1$tT %2$s %3$s: %4$s%n", record.getMillis(), record.getLevel(),
                record.getLoggerName(), formatMessage(record)));
        if (record.getThrown() != null) {
            StringWriter sw = new StringWriter();
            record.getThrown().printStackTrace(new PrintWriter(sw));
            // The trace comes after the line, so a record that carries a throwable spans several
            // lines.
            sb.append(sw);
        }
        return sb.toString();
    }
}
