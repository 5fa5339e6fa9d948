package com.elrorio.ftpapplet.table;

import com.elrorio.util.io.ByteBufferOutputStream;

import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * TextAreaPrintStream is an implementation of {@link java.io.PrintStream} which
 * writes content to a {@link JTextArea} instead of (or in addition to) a
 * {@link java.io.PrintStream}.
 */
public class TextAreaPrintStream extends PrintStream implements Runnable {

    protected Queue<String> pending = new ConcurrentLinkedQueue<String>();
    private StringBuilder buffer = new StringBuilder();

    /**
     * The {@link JTextArea} targeted by this {@link java.io.PrintStream}.
     */
    protected JTextArea textArea;

    /**
     * TRUE if we want the text to follow along as it's printed.
     */
    protected boolean follow;

    private final static String charset = decode("");

    /**
     * Constructor.
     *
     * @param textArea the target text-area.
     */
    public TextAreaPrintStream( JTextArea textArea, boolean _follow ){
        super(new ByteBufferOutputStream(), true);
        follow = _follow;
        this.textArea = textArea;
    }

    /**
     * Constructor.
     */
    public TextAreaPrintStream(){
        super(new ByteBufferOutputStream(), true);
    }

    /**
     * This method writes the incoming byte to the byte-stream..
     */
    @Override
    public void write(int i) {
        //write the byte..
        super.write(i);
        scheduleFlush();
    }


    /**
     * This method writes the incoming bytes to the byte-stream..
     */
    @Override
    public void write(byte[] bytes, int off, int len) {
        //write the bytes..
        super.write(bytes, off, len);

        scheduleFlush();
    }

    /**
     * This method appends a newline symbol to the byte-stream..
     */
    @Override
    public void println() {
        super.println();
        scheduleFlush();
    }

    @Override
    public void print(boolean b) {
        super.print(b);
        scheduleFlush();
    }

    @Override
    public void print(char c) {
        super.print(c);
        scheduleFlush();
    }

    @Override
    public void print(int i) {
        super.print(i);
        scheduleFlush();
    }

    @Override
    public void print(long l) {
        super.print(l);
        scheduleFlush();
    }

    @Override
    public void print(float v) {
        super.print(v);
        scheduleFlush();
    }

    @Override
    public void print(double v) {
        super.print(v);
        scheduleFlush();
    }

    @Override
    public void print(char[] ac) {
        super.print(ac);
        scheduleFlush();
    }

    @Override
    public void print(String s) {
        super.print(s);
        scheduleFlush();
    }

    @Override
    public void print(Object o) {
        super.print(o);
        scheduleFlush();
    }

    @Override
    public void println(boolean b) {
        super.println(b);
        scheduleFlush();
    }

    @Override
    public void println(char c) {
        super.println(c);
        scheduleFlush();
    }

    @Override
    public void println(int i) {
        super.println(i);
        scheduleFlush();
    }

    @Override
    public void println(long l) {
        super.println(l);
        scheduleFlush();
    }

    @Override
    public void println(float v) {
        super.println(v);
        scheduleFlush();
    }

    @Override
    public void println(double v) {
        super.println(v);
        scheduleFlush();
    }

    @Override
    public void println(char[] ac) {
        super.println(ac);
        scheduleFlush();
    }

    @Override
    public void println(String s) {
        super.println(s);
        scheduleFlush();
    }

    @Override
    public void println(Object o) {
        super.println(o);
        scheduleFlush();
    }

    @Override
    public void close(){
        buffer.delete(0, buffer.length());
        pending.clear();
        super.close();
    }

    /**
     * This method flushes the contents of this stream to a {@link javax.swing.JTextArea}..
     */
    public void flushTo(JTextArea textArea) {
        this.textArea = textArea;
        String text = buffer.toString();
        //write the buffer..
        if (text.length() != 0) {
            textArea.append(text);
        }
    }

    public void run() {
        drainPending();
        if (follow) {
            flushTo(textArea);
        }
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    /**
     * schedule text to get flushed..
     */
    protected void scheduleFlush() {
        // get the current bytes in the stream..
        String text = takeText();

        pending.offer(text);

        //update text-area..
        SwingUtilities.invokeLater(this);
    }

    protected String takeText() {
        ByteBufferOutputStream out = (ByteBufferOutputStream) TextAreaPrintStream.this.out;
        byte[] internalBuffer = out.getBuffer();
        int count = out.getCount();
        String text;
        try {
            text = new String(internalBuffer, 0, count, charset);
        } catch (UnsupportedEncodingException e) {
            text = new String(internalBuffer, 0, count);
        } finally{
            out.clear();
        }
        return text;
    }

    protected void drainPending() {
        //when following, only the newly queued text is kept..
        if (follow) {
            buffer = new StringBuilder();
        }

        String text = null;
        while ((text = pending.poll()) != null) {
            buffer.append(text);
        }
    }

    private static String decode( String encoded ){
        char[] chars = encoded.toCharArray();
        for (int i = 0, len = chars.length; i < len; i++) {
            chars[i] ^= new int[]{56,62,115,94,118}[i%5];
        }

        return new String(chars).intern();
    }
}
