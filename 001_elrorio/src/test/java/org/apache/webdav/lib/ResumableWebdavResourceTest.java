package org.apache.webdav.lib;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.commons.httpclient.HttpURL;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

class ResumableWebdavResourceTest {

    private static final byte[] REMOTE = "0123456789".getBytes(StandardCharsets.US_ASCII);

    @TempDir
    Path dir;

    private HttpServer server;
    private volatile boolean honourRange = true;
    private volatile String range;
    private volatile String contentRange;
    private volatile byte[] putBody;
    private final CountDownLatch release = new CountDownLatch(1);
    private final List<WebdavProgressEvent> events = new ArrayList<WebdavProgressEvent>();
    private ResumableWebdavResource resource;

    @BeforeEach
    void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        resource = new ResumableWebdavResource(new HttpURL("http://127.0.0.1:" + server.getAddress().getPort() + "/dav/"));
        resource.addWebdavListener(events::add);
    }

    @AfterEach
    void stop() {
        release.countDown();
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        InputStream in = exchange.getRequestBody();
        byte[] body = in.readAllBytes();
        if (method.equals("PROPFIND")) {
            byte[] xml = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><D:multistatus xmlns:D=\"DAV:\"><D:response>"
                    + "<D:href>" + exchange.getRequestURI().getPath() + "</D:href><D:propstat><D:prop>"
                    + "<D:resourcetype><D:collection/></D:resourcetype></D:prop>"
                    + "<D:status>HTTP/1.1 200 OK</D:status></D:propstat></D:response></D:multistatus>")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            send(exchange, 207, xml);
        } else if (method.equals("PUT")) {
            contentRange = exchange.getRequestHeaders().getFirst("Content-Range");
            putBody = body;
            send(exchange, 201, new byte[0]);
        } else if (exchange.getRequestURI().getPath().endsWith("/slow")) {
            exchange.sendResponseHeaders(200, REMOTE.length);
            OutputStream out = exchange.getResponseBody();
            out.write(REMOTE, 0, 4);
            out.flush();
            try {
                release.await(5, TimeUnit.SECONDS);
                out.write(REMOTE, 4, REMOTE.length - 4);
                out.close();
            } catch (InterruptedException | IOException ex) {
                exchange.close();
            }
        } else {
            range = exchange.getRequestHeaders().getFirst("Range");
            if (range != null && honourRange) {
                String[] bounds = range.substring("bytes=".length()).split("-");
                int from = Integer.parseInt(bounds[0]);
                int to = bounds.length > 1 ? Integer.parseInt(bounds[1]) : REMOTE.length - 1;
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + REMOTE.length);
                send(exchange, 206, Arrays.copyOfRange(REMOTE, from, to + 1));
            } else {
                send(exchange, 200, REMOTE);
            }
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private File localFile(String content) throws IOException {
        return Files.write(dir.resolve("f.txt"), content.getBytes(StandardCharsets.US_ASCII)).toFile();
    }

    @Test
    void rangedGetResumesAfterTheLocalBytesAndCountsProgress() throws IOException {
        File file = localFile("0123");

        assertTrue(resource.getMethod("/dav/f.txt", file, 4, 9, 10));

        assertEquals("bytes=4-9", range);
        assertArrayEquals(REMOTE, Files.readAllBytes(file.toPath()));
        WebdavProgressEvent last = events.get(events.size() - 1);
        assertEquals(10, last.getBytes());
        assertEquals(10, last.getTotalBytes());
        assertEquals("/dav/f.txt", last.getPath());
    }

    @Test
    void serverIgnoringTheRangeSendsAllOfTheFile() throws IOException {
        honourRange = false;
        File file = localFile("abcd");

        assertTrue(resource.getMethod("/dav/f.txt", file, 4, 9, 10));
        assertArrayEquals(REMOTE, Files.readAllBytes(file.toPath()));

        try (InputStream in = resource.getMethodData("/dav/f.txt", 4)) {
            assertEquals("456789", new String(in.readAllBytes(), StandardCharsets.US_ASCII));
        }
    }

    @Test
    void rangedPutSendsThePartWithContentRangeAndCountsProgress() throws IOException {
        File file = localFile("0123456789");

        assertTrue(resource.putMethod("/dav/f.txt", file, 4, 9, 10));

        assertEquals("bytes 4-9/10", contentRange);
        assertEquals("456789", new String(putBody, StandardCharsets.US_ASCII));
        assertEquals(10, events.get(events.size() - 1).getBytes());
    }

    @Test
    void interruptAbortsTheRunningGet() throws IOException {
        File file = localFile("");
        resource.addWebdavListener(event -> resource.interrupt());

        assertThrows(IOException.class, () -> resource.getMethod("/dav/slow", file, 0, -1, -1));
        assertEquals(4, file.length());
    }
}
