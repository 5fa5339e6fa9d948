package com.elrorio.filetransfer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.junit.jupiter.api.Test;

class SplitStreamTest {

    @Test
    void splitTransfersReportEachPartAndTheRest() throws Exception {
        FileTransferEventTest.Recorder recorder = new FileTransferEventTest.Recorder();
        FileTransferClient client = new FileTransferClient("127.0.0.1", 1, "user", "secret");
        client.addListener(recorder);
        try (InputStream in = new SplitUploadStream(client, new ByteArrayInputStream(new byte[250]), "f", "", "f", 10L, 260L, 100L)) {
            while (in.read(new byte[50]) > 0) {
                // reads smaller than a part: one report per part
            }
        }
        try (OutputStream out = new SplitDownloadStream(client, new ByteArrayOutputStream(), "f", "", "f", 0L, 250L, 100L)) {
            out.write(new byte[150]);
            out.write(new byte[100]);
        }
        assertEquals(List.of("progress 110/260", "progress 210/260", "progress 260/260", "progress 150/250", "progress 250/250"), recorder.calls);
    }
}
