/*
 * Keeps printed log text in a temporary file instead of in memory. Text queued in pending by the
 * parent's print methods is written to the file when run drains the queue on the Swing thread.
 * flushTo then reads the file from its start into a text area. The constructor creates and
 * registers the temp file and opens the stream, close closes that stream, and reopen opens a new
 * stream on the same path, which truncates the earlier content.
 */
package com.elrorio.ftpapplet.table;

import com.elrorio.ftpapplet.TempFiles;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.swing.JTextArea;

/**
 * This extends TextAreaPrintStream and writes its buffer to a file instead of to memory.
 * The entire file is still copied to the JTextArea when flushed to it.
 */
public class TempFileLogStream extends TextAreaPrintStream {
    /**
     * Chunk size for each read in flushTo, 65536 bytes.
     */
    private static int bufferSize = 65536;
    /**
     * The same charset encodes text into the file and decodes it back, so both directions agree.
     */
    private static String encoding = decodeString(decodeChars(""));
    private FileOutputStream fileStream = null;
    private File file = null;

    private static final String[] names = {
            decodeString(
            decodeChars("")),
            decodeString(
                    decodeChars("")),};

    /**
     * Constructor.
     */
    public TempFileLogStream() {
        // Failures are only printed; fileStream can then stay null, which close handles by
        // returning early.
        try {
            pending = new ConcurrentLinkedQueue<String>();
            file = File.createTempFile(names[1], names[0]);
            TempFiles.register(file);
            fileStream = new FileOutputStream(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reopen() {
        try {
            pending = new ConcurrentLinkedQueue<String>();
            // Text queued before reopening is dropped with the old queue, and the new
            // non-appending stream empties the file.
            file = new File(file.getAbsolutePath());
            fileStream = new FileOutputStream(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public File getFile() {
        return file;
    }

    @Override
    public void flushTo(JTextArea textArea) {
        try {
            // Each call appends the whole file again, so text already in the area is repeated
            // unless the caller clears it first.
            FileInputStream in = new FileInputStream(file);
            byte[] b = new byte[bufferSize];
            int bytesRead;
            while ((bytesRead = in.read(b, 0, b.length)) != -1) {
                textArea.append(new String(Arrays.copyOf(b, bytesRead), encoding));
                if(TransferTask.guard==0){continue;}
                break;
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        // Unlike the parent, run never pushes text to a text area; it only writes the queue to the
        // file.
        drainPending();
    }

    @Override
    protected void drainPending() {
        try {
        	boolean stopped = false;
            String text = null;
            while ((text = pending.poll()) != null) {
                byte[] b = text.getBytes(encoding);
                // Once the stream is closed, writing stops and the remaining queued text stays in
                // pending.
                boolean open = fileStream.getChannel().isOpen();
                if (!open) {
                    //the file was closed, stop writing without flushing..
                    stopped = true;
                    break;
                }
                fileStream.write(b, 0, b.length);
            }
            if (!stopped) {
                fileStream.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void close() {
        try {
        	if(TransferTask.guard==0){
	            if (fileStream == null) {
	                return;
	            }
        	}
            fileStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A one-character array has its first character XORed with 4 before decodeString applies the
     * position-based key.
     */
    private static char[] decodeChars( String enc ){
        char[] cds = enc.toCharArray();
        if (cds.length < 2) {
            cds[0] ^= 4;
        }
        return cds;
    }

    private static String decodeString( char[] enc ){
        for (int i = 0, len = enc.length; i < len; i++) {
            enc[i] ^= new int[]{123,55,2,42,4}[i%5];
        }

        return new String(enc).intern();
    }
}
