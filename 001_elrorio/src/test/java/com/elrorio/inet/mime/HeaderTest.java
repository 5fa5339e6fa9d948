package com.elrorio.inet.mime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;

import org.junit.jupiter.api.Test;

// Header.getValue() and the parsers stop at hidden strings (see the README); these tests stay before them.
class HeaderTest {

    @Test
    void headerWritesItsValueAndReplacesParametersByName() throws Exception {
        Header header = new Header("Content-Type", "text/plain");
        header.addParameter("charset", "\"us-ascii\"");
        header.addParameter("format", "flowed");
        header.addParameter("CHARSET", "\"utf-8\"");

        assertEquals("Content-Type", header.getName());
        assertEquals("utf-8", header.getParameter("Charset").getQuotedValue());
        assertEquals(2, Collections.list(header.getParameters()).size());
        assertNull(header.getParameter("boundary"));
        String written = header.toString();
        assertTrue(written.startsWith("Content-Type"), written);
        assertTrue(written.contains("text/plain") && written.contains("CHARSET=\"utf-8\"") && written.contains("format=flowed"), written);
    }

    @Test
    void entityKeepsOneHeaderPerNameOnSetAndAllOnAdd() throws Exception {
        MimeEntity entity = new MimeEntity();
        entity.setHeaderValue("X-Mailer", "first");
        entity.setHeaderValue("x-mailer", "second");
        entity.addHeaderValue("Received", "one");
        entity.addHeaderValue("Received", "two");

        assertEquals(3, Collections.list(entity.getAllHeaders()).size());
        assertEquals("x-mailer", entity.getHeader("X-MAILER").getName());
        assertEquals(2, Collections.list(entity.getHeadersNamed("received")).size());

        entity.removeHeader("RECEIVED");
        assertEquals(0, Collections.list(entity.getHeadersNamed("Received")).size());
        assertNull(entity.getHeader("Received"));

        byte[] body = {1, 2, 3};
        entity.setRawBody(body);
        assertSame(body, entity.getDecodedBody());
    }
}
