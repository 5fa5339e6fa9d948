/*
 * Tests the parts of Header that need neither getValue() nor parse: keeping parameters by name and
 * writing the header out as text.
 */
package com.elrorio.inet.mime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;

import org.junit.jupiter.api.Test;

// Header.getValue() and Header.parse stop at hidden strings and MimeEntity at its licence check (see the README);
// this test stays before them.
class HeaderTest {

    @Test
    void headerWritesItsValueAndReplacesParametersByName() throws Exception {
        Header header = new Header("Content-Type", "text/plain");
        header.addParameter("charset", "\"us-ascii\"");
        header.addParameter("format", "flowed");
        // CHARSET differs from charset only in case, so it replaces that parameter rather than
        // adding a third, and a lookup in any case finds it.
        header.addParameter("CHARSET", "\"utf-8\"");

        assertEquals("Content-Type", header.getName());
        // The value was given with quotes, and getQuotedValue() is expected to return it without
        // them.
        assertEquals("utf-8", header.getParameter("Charset").getQuotedValue());
        assertEquals(2, Collections.list(header.getParameters()).size());
        assertNull(header.getParameter("boundary"));
        String written = header.toString();
        assertTrue(written.startsWith("Content-Type"), written);
        // The written form keeps the last given name, CHARSET, with its quotes.
        assertTrue(written.contains("text/plain") && written.contains("CHARSET=\"utf-8\"") && written.contains("format=flowed"), written);
    }

    @Test
    void aLongHeaderIsFoldedTheSameWayEachTimeItIsWritten() throws Exception {
        Header header = new Header("Subject", "a subject line long enough to be folded when the header is written"
                + " out in a message, once or more than once, and so long that it takes three lines when it is folded");

        // Writing twice must give the same text, so writing may not change the state that folding
        // depends on.
        String first = header.toString();
        assertEquals(first, header.toString());
    }
}
