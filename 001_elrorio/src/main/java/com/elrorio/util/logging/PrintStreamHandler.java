/*
 * A logging handler that writes each formatted record to the given print stream and flushes it
 * straight away.
 */
package com.elrorio.util.logging;

import java.io.PrintStream;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

/** Publishes records to a print stream; closing the handler flushes the stream but leaves it open. */
public class PrintStreamHandler extends Handler {

    private final PrintStream stream;

    public PrintStreamHandler(PrintStream stream, Formatter formatter) {
        this.stream = stream;
        setFormatter(formatter);
    }

    public PrintStream getStream() {
        return stream;
    }

    /**
     * Synchronized so that records published from several threads come out whole and never
     * interleave.
     */
    @Override
    public synchronized void publish(LogRecord record) {
        // With no stream, records are dropped without a sound; isLoggable applies the handler's
        // level and filter.
        if (stream == null || !isLoggable(record)) {
            return;
        }
        stream.print(getFormatter().format(record));
        stream.flush();
    }

    @Override
    public void flush() {
        if (stream != null) {
            stream.flush();
        }
    }

    @Override
    public void close() {
        // Only flushes, so a shared stream such as System.err stays usable after the handler is
        // closed.
        flush();
    }
}
