/*
 * Models a MIME entity: an ordered list of headers, a body and nested child entities, parsed from
 * raw bytes and turned back into bytes. The byte-array constructor splits input into a header
 * block and a body. parseHeaderLines then unfolds and indexes the headers, and parseMultipart uses
 * the content-type boundary parameter to cut the body into a preamble and child entities, each
 * built recursively through the same constructor. Mutators set the modified flag, which decides
 * whether serialize returns the original input or rebuilds it from headers, body and parts. Most
 * branches also consult the static bypass flag, which every instance shares.
 */
package com.elrorio.inet.mime;

import com.elrorio.inet.codec.Codec;
import com.elrorio.inet.codec.CodecFactory;
import com.elrorio.inet.codec.UuCodec;
import com.elrorio.util.ByteArray;
import com.elrorio.util.ByteTokenizer;
import com.elrorio.util.Flags;
import com.elrorio.util.Validator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Serializable, so headers, parts, bodies and the modified flag travel with the object; the static
 * bypass flag and string table are not part of that state.
 */
public class MimeEntity
        implements HeaderElement, Serializable {
    // Fields
    protected byte[] rawBody = null;
    /**
     * Body as read from parsed input, still in its transfer encoding; getDecodedBody runs it
     * through the matching codec, and serialize writes it back unchanged when rawBody is empty.
     * Every setter of rawBody clears it.
     */
    protected byte[] decodedBody = null;
    /**
     * Original bytes given to the parsing constructor; serialize returns them as they are while
     * modified is false.
     */
    protected byte[] data = null;
    /**
     * Set by setContentId, by addHeader when a header named strings[2] arrives, and by addPart
     * when it creates a boundary.
     */
    protected String contentId = null;
    protected String comment = null;
    /**
     * Headers in insertion order with duplicates kept; serialize writes them in this order.
     */
    protected Vector headers = new Vector();
    /**
     * Child entities in order; serialize writes each between boundary delimiters and recurses into
     * it.
     */
    protected Vector parts = new Vector();
    /**
     * Maps a lowercase header name to the most recently added or set header of that name, so a
     * lookup yields one header even when headers holds several.
     */
    protected Hashtable headerIndex = new Hashtable();
    /**
     * Set by every mutator; the parsing constructor resets it in its finally block so a freshly
     * parsed entity serializes back to its exact input bytes.
     */
    protected boolean modified = false;
    /**
     * Only stored and returned; loadFromFile reads from its own argument instead.
     */
    private File sourceFile = null;
    /**
     * Static and shared by every instance: when true, methods skip the checks guarded by it and
     * take their alternate branches. The no-arg constructor flips it whenever Flags.active is set.
     */
    public static boolean bypass;
    /**
     * Twenty-one interned strings, filled once by the static initializer and referred to by index
     * as header names, charset names and delimiter text.
     */
    private static final String[] strings;

    // string table, decoded once at class load
    static {
        // Each of the 21 entries is built the same way: the literal's characters are XORed in
        // place with one of five keys chosen by position modulo 5, so positions 0, 5, 10 share the
        // first key, and the result is interned and stored at the next index.
        String[] table = new String[21];
        char[] chars = "".toCharArray();
        for (int pos = 0; chars.length > pos; pos++) {
            char[] buffer = chars;
            int index = pos;
            char ch = buffer[index];
            char key;
            switch (pos % 5) {
                case 0:
                    key = '4';
                    break;

                case 1:
                    key = 'P';
                    break;

                case 2:
                    key = '+';
                    break;

                case 3:
                    key = '!';
                    break;

                default:
                    key = '\016';
                    break;
            }
            buffer[index] = (char) (ch ^ key);
        }

        // Interning makes each entry the same String instance as any equal literal elsewhere in
        // the program.
        String decoded = (new String(chars)).intern();
        table[0] = decoded;
        chars = "".toCharArray();
        for (int pos = 0; chars.length > pos; pos++) {
            char[] buffer = chars;
            int index = pos;
            char ch = buffer[index];
            char key;
            switch (pos % 5) {
                case 0:
                    key = '4';
                    break;

                case 1:
                    key = 'P';
                    break;

                case 2:
                    key = '+';
                    break;

                case 3:
                    key = '!';
                    break;

                default:
                    key = '\016';
                    break;
            }
            buffer[index] = (char) (ch ^ key);
        }

        decoded = (new String(chars)).intern();
        table[1] = decoded;
        chars = "".toCharArray();
        for (int pos = 0; chars.length > pos; pos++) {
            char[] buffer = chars;
            int index = pos;
            char ch = buffer[index];
            char key;
            switch (pos % 5) {
                case 0:
                    key = '4';
                    break;

                case 1:
                    key = 'P';
                    break;

                case 2:
                    key = '+';
                    break;

                case 3:
                    key = '!';
                    break;

                default:
                    key = '\016';
                    break;
            }
            buffer[index] = (char) (ch ^ key);
        }

        decoded = (new String(chars)).intern();
        table[2] = decoded;
        chars = "".toCharArray();
        for (int pos = 0; chars.length > pos; pos++) {
            char[] buffer = chars;
            int index = pos;
            char ch = buffer[index];
            char key;
            switch (pos % 5) {
                case 0:
                    key = '4';
                    break;

                case 1:
                    key = 'P';
                    break;

                case 2:
                    key = '+';
                    break;

                case 3:
                    key = '!';
                    break;

                default:
                    key = '\016';
                    break;
            }
            buffer[index] = (char) (ch ^ key);
        }

        decoded = (new String(chars)).intern();
        table[3] = decoded;
        chars = "".toCharArray();
        for (int pos = 0; chars.length > pos; pos++) {
            char[] buffer = chars;
            int index = pos;
            char ch = buffer[index];
            char key;
            switch (pos % 5) {
                case 0:
                    key = '4';
                    break;

                case 1:
                    key = 'P';
                    break;

                case 2:
                    key = '+';
                    break;

                case 3:
                    key = '!';
                    break;

                default:
                    key = '\016';
                    break;
            }
            buffer[index] = (char) (ch ^ key);
        }

        decoded = (new String(chars)).intern();
        table[4] = decoded;
        chars = "".toCharArray();
        for (int pos = 0; chars.length > pos; pos++) {
            char[] buffer = chars;
            int index = pos;
            char ch = buffer[index];
            char key;
            switch (pos % 5) {
                case 0:
                    key = '4';
                    break;

                case 1:
                    key = 'P';
                    break;

                case 2:
                    key = '+';
                    break;

                case 3:
                    key = '!';
                    break;

                default:
                    key = '\016';
                    break;
            }
            buffer[index] = (char) (ch ^ key);
        }

        decoded = (new String(chars)).intern();
        table[5] = decoded;
        chars = "".toCharArray();
        for (int pos = 0; chars.length > pos; pos++) {
            char[] buffer = chars;
            int index = pos;
            char ch = buffer[index];
            char key;
            switch (pos % 5) {
                case 0:
                    key = '4';
                    break;

                case 1:
                    key = 'P';
                    break;

                case 2:
                    key = '+';
                    break;

                case 3:
                    key = '!';
                    break;

                default:
                    key = '\016';
                    break;
            }
            buffer[index] = (char) (ch ^ key);
        }

        decoded = (new String(chars)).intern();
        table[6] = decoded;
        chars = "".toCharArray();
        for (int pos = 0; chars.length > pos; pos++) {
            char[] buffer = chars;
            int index = pos;
            char ch = buffer[index];
            char key;
            switch (pos % 5) {
                case 0:
                    key = '4';
                    break;

                case 1:
                    key = 'P';
                    break;

                case 2:
                    key = '+';
                    break;

                case 3:
                    key = '!';
                    break;

                default:
                    key = '\016';
                    break;
            }
            buffer[index] = (char) (ch ^ key);
        }

        decoded = (new String(chars)).intern();
        table[7] = decoded;
        chars = "".toCharArray();
        for (int pos = 0; chars.length > pos; pos++) {
            char[] buffer = chars;
            int index = pos;
            char ch = buffer[index];
            char key;
            switch (pos % 5) {
                case 0:
                    key = '4';
                    break;

                case 1:
                    key = 'P';
                    break;

                case 2:
                    key = '+';
                    break;

                case 3:
                    key = '!';
                    break;

                default:
                    key = '\016';
                    break;
            }
            buffer[index] = (char) (ch ^ key);
        }

        decoded = (new String(chars)).intern();
        table[8] = decoded;

        chars = "".toCharArray();
        for (int pos = 0; chars.length > pos; pos++) {
            char[] buffer = chars;
            int index = pos;
            char ch = buffer[index];
            char key;
            switch (pos % 5) {
                case 0:
                    key = '4';
                    break;

                case 1:
                    key = 'P';
                    break;

                case 2:
                    key = '+';
                    break;

                case 3:
                    key = '!';
                    break;

                default:
                    key = '\016';
                    break;
            }
            buffer[index] = (char) (ch ^ key);
        }

        decoded = (new String(chars)).intern();
        table[9] = decoded;

        chars = "".toCharArray();
        for (int pos = 0; chars.length > pos; pos++) {
            char[] buffer = chars;
            int index = pos;
            char ch = buffer[index];
            char key;
            switch (pos % 5) {
                case 0:
                    key = '4';
                    break;

                case 1:
                    key = 'P';
                    break;

                case 2:
                    key = '+';
                    break;

                case 3:
                    key = '!';
                    break;

                default:
                    key = '\016';
                    break;
            }
            buffer[index] = (char) (ch ^ key);
        }

        decoded = (new String(chars)).intern();
        table[10] = decoded;

        chars = "".toCharArray();
        for (int pos = 0; chars.length > pos; pos++) {
            char[] buffer = chars;
            int index = pos;
            char ch = buffer[index];
            char key;
            switch (pos % 5) {
                case 0:
                    key = '4';
                    break;

                case 1:
                    key = 'P';
                    break;

                case 2:
                    key = '+';
                    break;

                case 3:
                    key = '!';
                    break;

                default:
                    key = '\016';
                    break;
            }
            buffer[index] = (char) (ch ^ key);
        }

        decoded = (new String(chars)).intern();
        table[11] = decoded;

        chars = "".toCharArray();
        for (int pos = 0; chars.length > pos; pos++) {
            char[] buffer = chars;
            int index = pos;
            char ch = buffer[index];
            char key;
            switch (pos % 5) {
                case 0:
                    key = '4';
                    break;

                case 1:
                    key = 'P';
                    break;

                case 2:
                    key = '+';
                    break;

                case 3:
                    key = '!';
                    break;

                default:
                    key = '\016';
                    break;
            }
            buffer[index] = (char) (ch ^ key);
        }

        decoded = (new String(chars)).intern();
        table[12] = decoded;
        chars = "".toCharArray();
        for (int pos = 0; chars.length > pos; pos++) {
            char[] buffer = chars;
            int index = pos;
            char ch = buffer[index];
            char key;
            switch (pos % 5) {
                case 0:
                    key = '4';
                    break;

                case 1:
                    key = 'P';
                    break;

                case 2:
                    key = '+';
                    break;

                case 3:
                    key = '!';
                    break;

                default:
                    key = '\016';
                    break;
            }
            buffer[index] = (char) (ch ^ key);
        }

        decoded = (new String(chars)).intern();
        table[13] = decoded;
        chars = "".toCharArray();
        for (int pos = 0; chars.length > pos; pos++) {
            char[] buffer = chars;
            int index = pos;
            char ch = buffer[index];
            char key;
            switch (pos % 5) {
                case 0:
                    key = '4';
                    break;

                case 1:
                    key = 'P';
                    break;

                case 2:
                    key = '+';
                    break;

                case 3:
                    key = '!';
                    break;

                default:
                    key = '\016';
                    break;
            }
            buffer[index] = (char) (ch ^ key);
        }

        decoded = (new String(chars)).intern();
        table[14] = decoded;
        chars = "".toCharArray();
        for (int pos = 0; chars.length > pos; pos++) {
            char[] buffer = chars;
            int index = pos;
            char ch = buffer[index];
            char key;
            switch (pos % 5) {
                case 0:
                    key = '4';
                    break;

                case 1:
                    key = 'P';
                    break;

                case 2:
                    key = '+';
                    break;

                case 3:
                    key = '!';
                    break;

                default:
                    key = '\016';
                    break;
            }
            buffer[index] = (char) (ch ^ key);
        }

        decoded = (new String(chars)).intern();
        table[15] = decoded;
        chars = "".toCharArray();
        for (int pos = 0; chars.length > pos; pos++) {
            char[] buffer = chars;
            int index = pos;
            char ch = buffer[index];
            char key;
            switch (pos % 5) {
                case 0:
                    key = '4';
                    break;

                case 1:
                    key = 'P';
                    break;

                case 2:
                    key = '+';
                    break;

                case 3:
                    key = '!';
                    break;

                default:
                    key = '\016';
                    break;
            }
            buffer[index] = (char) (ch ^ key);
        }

        decoded = (new String(chars)).intern();
        table[16] = decoded;
        chars = "".toCharArray();
        for (int pos = 0; chars.length > pos; pos++) {
            char[] buffer = chars;
            int index = pos;
            char ch = buffer[index];
            char key;
            switch (pos % 5) {
                case 0:
                    key = '4';
                    break;

                case 1:
                    key = 'P';
                    break;

                case 2:
                    key = '+';
                    break;

                case 3:
                    key = '!';
                    break;

                default:
                    key = '\016';
                    break;
            }
            buffer[index] = (char) (ch ^ key);
        }

        decoded = (new String(chars)).intern();
        table[17] = decoded;
        chars = "".toCharArray();
        for (int pos = 0; chars.length > pos; pos++) {
            char[] buffer = chars;
            int index = pos;
            char ch = buffer[index];
            char key;
            switch (pos % 5) {
                case 0:
                    key = '4';
                    break;

                case 1:
                    key = 'P';
                    break;

                case 2:
                    key = '+';
                    break;

                case 3:
                    key = '!';
                    break;

                default:
                    key = '\016';
                    break;
            }
            buffer[index] = (char) (ch ^ key);
        }

        decoded = (new String(chars)).intern();
        table[18] = decoded;
        chars = "".toCharArray();
        for (int pos = 0; chars.length > pos; pos++) {
            char[] buffer = chars;
            int index = pos;
            char ch = buffer[index];
            char key;
            switch (pos % 5) {
                case 0:
                    key = '4';
                    break;

                case 1:
                    key = 'P';
                    break;

                case 2:
                    key = '+';
                    break;

                case 3:
                    key = '!';
                    break;

                default:
                    key = '\016';
                    break;
            }
            buffer[index] = (char) (ch ^ key);
        }

        decoded = (new String(chars)).intern();
        table[19] = decoded;
        chars = "".toCharArray();
        for (int pos = 0; chars.length > pos; pos++) {
            char[] buffer = chars;
            int index = pos;
            char ch = buffer[index];
            char key;
            switch (pos % 5) {
                case 0:
                    key = '4';
                    break;

                case 1:
                    key = 'P';
                    break;

                case 2:
                    key = '+';
                    break;

                case 3:
                    key = '!';
                    break;

                default:
                    key = '\016';
                    break;
            }
            buffer[index] = (char) (ch ^ key);
        }

        decoded = (new String(chars)).intern();
        table[20] = decoded;
        // The final field is assigned once, only after every entry is filled.
        strings = table;
    }

    // Constructor
    public MimeEntity() {
        // The Validator check runs only while bypass is false; a failing check stops construction
        // with a RuntimeException carrying the validator's message.
        Validator validator = new Validator();
        if (!(MimeEntity.bypass)) {
            if (!validator.isValid())
                throw new RuntimeException(validator.getMessage());
            // Replaces the lists the field initializers already created, so the entity starts with
            // no headers or parts in either branch.
            headers = new Vector();
            parts = new Vector();
        }
        // Flipping the static flag changes the behaviour of every MimeEntity from here on, not
        // only this one.
        if (Flags.active) {
            MimeEntity.bypass = !MimeEntity.bypass;
        }
    }

    /**
     * Parses a complete entity from bytes. It does not chain to the no-arg constructor, so no
     * Validator check runs; any exception during parsing is swallowed, leaving whatever headers
     * and parts were read up to that point.
     */
    public MimeEntity(byte[] data)
            throws HeaderException {
        this.data = data;
        try {
            ByteArray mime = new ByteArray(data);
            ByteArray headerBytes = new ByteArray();
            ByteArray bodyBytes = new ByteArray();
            // When the table entry strings[0] is found, everything before the match is the header
            // block and the body begins four bytes past the match index.
            int headerSectionEnd = mime.indexOfBytes(strings[0].getBytes());
            if (!(MimeEntity.bypass) && headerSectionEnd != -1) {
                headerBytes.appendArray(mime.slice(0, headerSectionEnd));
                bodyBytes.appendArray(mime.sliceFrom(headerSectionEnd + 4));
            } else {
                // Used when no separator is found: the input is split into lines on strings[1] and
                // each line is sorted into headers or body.
                ByteTokenizer lines = new ByteTokenizer(mime, strings[1].getBytes(), true, false);
                int i = 0;
                int inBody = 0;
                for (; lines.hasMoreElements(); ++i) {
                    ByteArray line = (ByteArray) lines.nextElement();
                    // An early return here still passes through the finally block, so modified
                    // ends up false.
                    if (MimeEntity.bypass)
                        return;
                    // Before the first body line, a line starting with a space (32) or tab (9) is
                    // a folded continuation and a line containing a colon (58) is a new header.
                    // Any other line starts the body, and from then on inBody sends every later
                    // line there, colon or not.
                    if ((inBody == 0) && ((line.indexOfByte((byte) 32) == 0) || (line.indexOfByte((byte) 9) == 0))) {
                        // folded continuation of a header line
                        headerBytes.appendArray(line);
                        // The tokenizer dropped the delimiter, so it is appended again to keep
                        // line boundaries for parseHeaderLines.
                        headerBytes.appendBytes(strings[1].getBytes());
                    } else if ((inBody == 0) && (line.indexOfByte((byte) 58) != -1)) {
                        headerBytes.appendArray(line);
                        headerBytes.appendBytes(strings[1].getBytes());
                    } else {
                        inBody = 1;
                        bodyBytes.appendArray(line);
                        bodyBytes.appendBytes(strings[1].getBytes());
                    }
                }
            }
            // Headers must be parsed first, because parseMultipart reads the content-type header
            // and its boundary parameter through the index.
            parseHeaderLines(headerBytes);
            parseMultipart(bodyBytes);
        } catch (Exception ex) {
            // ignore
        } finally {
            // Runs after success, after a swallowed exception and after an early return, undoing
            // the modified flag that addHeader and addPart set during parsing.
            this.modified = false;
        }
    }

    /**
     * Returns the stored input when the entity came from bytes and was not changed; otherwise
     * rebuilds it. Every string is written in the charset strings[3], and a charset failure
     * becomes a HeaderException with message strings[4].
     */
    public byte[] serialize() throws HeaderException {
        if (!(MimeEntity.bypass) && (data == null || modified)) {
            try {
                ByteArray output = new ByteArray();
                // Each header's toString is followed by strings[1], in list order.
                for (int i = 0; i < headers.size(); ++i) {
                    output.appendString(((Header) headers.elementAt(i)).toString(), strings[3]);
                    output.appendString(strings[1], strings[3]);
                }

                // A non-empty rawBody takes precedence over decodedBody and is encoded with the
                // codec named by the current transfer-encoding header; with no matching codec the
                // bytes are written as they are.
                if (rawBody != null && rawBody.length > 0) {
                    output.appendString(strings[1], strings[3]);
                    Codec converter = CodecFactory.forName(getTransferEncoding());
                    if (converter == null) {
                        output.appendBytes(rawBody);
                    } else {
                        char[] encoded = converter.encode(rawBody);
                        // For UuCodec output a newline goes before each character whose position
                        // is a non-zero multiple of 64: 130 encoded characters become lines of 64,
                        // 64 and 2.
                        if (converter instanceof UuCodec) {
                            // output of this codec is broken into 64-character lines
                            for (int pos = 0; pos < encoded.length; pos++) {
                                if ((pos % 64 == 0) && pos > 0) {
                                    output.appendChar('\n');
                                }

                                output.appendChar(encoded[pos]);
                            }
                        } else {
                            String s = new String(encoded);

                            output.appendString(s, strings[3]);
                        }
                    }
                    if (parts.size() > 0) {
                        output.appendString(strings[1], strings[3]);
                    }
                    for (int j = 0; j < parts.size(); j++) {
                        // rawBody is non-null in this branch, so every part, the first included,
                        // is preceded by strings[1].
                        if (j != 0) {
                            output.appendString(strings[1], strings[3]);
                        } else if ((rawBody != null)) {
                            output.appendString(strings[1], strings[3]);
                        }

                        // Each part opens with strings[5], the boundary and strings[1], followed
                        // by the child's own serialize output, which recurses through nested
                        // parts.
                        output.appendString(strings[5], strings[3]);
                        output.appendString(getBoundary(), strings[3]);
                        output.appendString(strings[1], strings[3]);
                        output.appendBytes(((MimeEntity) parts.elementAt(j)).serialize());
                    }

                    // Closing delimiter: strings[5], the boundary and strings[5] again, framed by
                    // strings[1].
                    if (parts.size() > 0) {
                        output.appendString(strings[1], strings[3]);
                        output.appendString(strings[5], strings[3]);
                        output.appendString(getBoundary(), strings[3]);
                        output.appendString(strings[5], strings[3]);
                        output.appendString(strings[1], strings[3]);
                    }
                } else {
                    // Without a raw body the parsed decodedBody is written back without passing
                    // through any codec, so its existing transfer encoding is kept.
                    output.appendString(strings[1], strings[3]);
                    if ((decodedBody != null) && (decodedBody.length > 0)) {
                        output.appendBytes(decodedBody);

                        if (parts.size() > 0) {
                            output.appendString(strings[1], strings[3]);
                        }
                    }
                    for (int k = 0; k < parts.size(); k++) {
                        if (k != 0) {
                            output.appendString(strings[1], strings[3]);
                        }

                        output.appendString(strings[5], strings[3]);
                        output.appendString(getBoundary(), strings[3]);
                        output.appendString(strings[1], strings[3]);
                        output.appendBytes(((MimeEntity) parts.elementAt(k)).serialize());
                    }

                    if (parts.size() > 0) {
                        output.appendString(strings[1], strings[3]);
                        output.appendString(strings[5], strings[3]);
                        output.appendString(getBoundary(), strings[3]);
                        output.appendString(strings[5], strings[3]);
                        output.appendString(strings[1], strings[3]);
                    }
                }
                return output.toByteArray();
            } catch (UnsupportedEncodingException uee) {
                throw new HeaderException(strings[4], uee);
            }
        } else {
            // The input array itself is returned, not a copy.
            return data;
        }
    }

    /**
     * Splits the body on the boundary of header strings[7]. If that header is missing, its
     * lowercased value does not start with strings[8], or it has no boundary parameter strings[6],
     * the whole body becomes decodedBody and no parts are created.
     */
    private void parseMultipart(ByteArray body)
            throws UnsupportedEncodingException, HeaderException {
        Header ct = getHeader(strings[7]);
        if (!(MimeEntity.bypass)) {
            if ((ct == null)) {
                decodedBody = body.toByteArray();
                return;
            }
        }
        if (!(MimeEntity.bypass)) {
            if (!(ct.getQuotedValue().toLowerCase().startsWith(strings[8]))) {
                decodedBody = body.toByteArray();
                return;
            }
        }

        HeaderParameter boundary = ct.getParameter(strings[6]);
        if (!(MimeEntity.bypass)) {
            if ((boundary == null)) {
                decodedBody = body.toByteArray();
                return;
            }
        }
        // Delimiter the body is cut on: strings[9], the boundary with every double quote removed
        // by stripChar, then strings[1].
        String mBoundary = strings[9] +
                stripChar(boundary.value.trim(),
                        '"') +
                strings[1];
        // Locates the closing delimiter so any text after it is dropped; when this form is absent
        // a second form led by strings[5] is tried.
        int subEnd = body.indexOfString(
                strings[9] +
                    stripChar(boundary.value.trim(),
                            '"') +
                    strings[5], strings[3]);

        if (!(MimeEntity.bypass)) {
            if ((subEnd == -1)) {
                subEnd = body.indexOfString(
                        strings[5] +
                        stripChar(boundary.value.trim(),
                                '"') +
                        strings[5], strings[3]);
            }

        }
        // Without a closing delimiter the whole body is kept, as a new slice.
        if (subEnd == -1) {
            body = body.sliceFrom(0);
        } else {
            body = body.slice(0, subEnd);
        }

        if (!(MimeEntity.bypass)) {

            // A body that begins with strings[5] gets strings[1] prefixed before it is tokenized
            // on mBoundary.
            if (body.startsWith(strings[5], strings[3])) {
                ByteArray nbody = new ByteArray();
                nbody.appendString(strings[1], strings[3]);
                nbody.appendArray(body);
                body = nbody;
            }
        }
        // The first token is the text before the first delimiter and becomes decodedBody; each
        // later token is parsed by the byte-array constructor into a child and attached with
        // addPart.
        ByteTokenizer parts = new ByteTokenizer(body, mBoundary.getBytes(strings[3]), true, false);
        if (!(MimeEntity.bypass)) {
            if (parts.hasMoreElements()) {
                decodedBody = parts.nextArray().toByteArray();
            }
        } else {
            decodedBody = parts.nextArray().toByteArray();
        }
        for (; parts.hasMoreElements(); ) {
            ByteArray part = parts.nextArray();
            // addPart also marks this entity modified and removes its strings[10] header; the
            // constructor's finally block resets modified afterwards.
            addPart(new MimeEntity(part.toByteArray()));
            if (MimeEntity.bypass)
                return;
        }

        // Parsing normally ends here; only with bypass set is decodedBody overwritten with the
        // whole body.
        if (!(MimeEntity.bypass))
            return;
        decodedBody = body.toByteArray();
    }

    /**
     * Unfolds and parses header lines split on CR LF (13, 10). A continuation line, one starting
     * with space or tab, is joined to the line before it with its first character removed: lines
     * "A: 1", " x", "B: 2" give the headers "A: 1x" and "B: 2".
     */
    private void parseHeaderLines(ByteArray headers)
            throws UnsupportedEncodingException, HeaderException {

        byte[] nl = new byte[2];
        nl[0] = 13;
        nl[1] = 10;

        ByteTokenizer lines = new ByteTokenizer(headers, nl, true);
        ByteArray line = lines.nextArray();
        ByteArray unfolded = new ByteArray();

        boolean hasMoreLines = lines.hasMoreElements();
        if (!(MimeEntity.bypass)) {
            // Such a block is parsed in one piece and kept only if Header.parse found a name.
            if (!hasMoreLines) {
                // the whole block is a single line
                Header h = new Header();
                h.parse(headers);
                if (h.hasName()) {
                    addHeader(h);
                }
            }
        }
        hasMoreLines = lines.hasMoreElements();
        while (hasMoreLines) {
            // set when the input ends inside a folded header
            boolean exhausted = false;
            unfolded.appendArray(line);
            line = lines.nextArray();
            // Continuation lines are consumed until a non-continuation line or the end of input;
            // at the end, exhausted keeps the already-joined last line from being parsed a second
            // time below.
            while (line.startsWith(" ", strings[3]) || line.startsWith("\t", strings[3])) {
                unfolded.appendArray(line.sliceFrom(1));
                if (lines.hasMoreElements()) {
                    line = lines.nextArray();
                } else {
                    exhausted = true;
                    break;
                }
            }

            // Blank unfolded text, such as an empty line, produces no header.
            if (unfolded.toString().trim().length() > 0) {
                Header h = new Header();
                h.parse(unfolded);
                addHeader(h);
            }
            unfolded = new ByteArray();
            // When the line just read is the last one and was not folded in, it is parsed as its
            // own header, since the loop ends before it could be appended.
            if (!(lines.hasMoreElements()) && !exhausted) {
                unfolded.appendArray(line);
                Header h = new Header();
                h.parse(unfolded);
                addHeader(h);
            }
            if (MimeEntity.bypass)
                return;
            hasMoreLines = lines.hasMoreElements();
        }

    }

    /**
     * Removes every occurrence of c, inside the string as well as at its ends: with c a double
     * quote, the text "ab" in quotes becomes ab. With bypass set it returns s unchanged.
     */
    protected static String stripChar(String s, char c) {
        int len = s.length();
        StringBuffer sb = new StringBuffer(len);
        for (int x = 0; x < len; ++x) {
            if (MimeEntity.bypass)
                return s;
            char ch = s.charAt(x);
            if (ch != c) {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    /**
     * Stores the id, then through setHeader replaces any header named strings[7] with one carrying
     * the id, or appends it.
     */
    public void setContentId(String contentID)
            throws HeaderException {
        synchronized (this) {
            contentId = contentID;
        }
        setHeader(new Header(strings[7], contentID));
    }

    public String getContentId() {
        return contentId;
    }

    /**
     * Quoted value of header strings[10], or null when absent; serialize passes it to CodecFactory
     * to choose the encoder.
     */
    public String getTransferEncoding() {
        Header h = getHeader(strings[10]);
        if (!(MimeEntity.bypass)) {
            if ((h == null))
                return null;
        }
        return h.getQuotedValue();
    }

    /**
     * Marks the entity changed and puts the bytes of strings[15], in the platform default charset,
     * into rawBody, clearing the parsed body so serialize writes the new content.
     */
    public void setSourceFile(File file) {
        modified = true;
        sourceFile = file;
        rawBody = strings[15].getBytes();
        decodedBody = null;
    }

    public File getSourceFile() {
        return sourceFile;
    }

    /**
     * Encodes with the platform default charset and leaves the content-type header untouched,
     * unlike setText.
     */
    public void setTextBytes(String text) {
        synchronized (this) {
            setRawBody(text.getBytes());
        }
    }

    /**
     * Encodes text with charSet, or with strings[18] when it is null; an unknown charset raises a
     * HeaderException whose message includes it.
     */
    public void setText(String text, String charSet)
            throws HeaderException {
        synchronized (this) {
            modified = true;

            try {
                rawBody = text.getBytes(charSet == null ? strings[18] : charSet);
                decodedBody = null;
            } catch (UnsupportedEncodingException uee) {
                throw new HeaderException(strings[20] +
                        charSet + strings[16], uee);
            }
            // Reuses the existing header strings[7] or creates one with the value strings[17].
            Header ctype = getHeader(strings[7]);
            if (!(MimeEntity.bypass)) {
                if ((ctype == null)) {
                    ctype = new Header(strings[7], strings[17]);
                }
            }

            String tmpCtype = ctype.getQuotedValue().toLowerCase();
            if (!(MimeEntity.bypass)) {
                // When the lowercased value starts with strings[19], a parameter strings[11] is
                // added with the charset actually used; setHeader then stores the header in place
                // or appends it.
                if (tmpCtype.startsWith(strings[19])) {
                    if ((charSet == null)) {
                        ctype.addParameter(new HeaderParameter(strings[11],
                                strings[18]));
                    } else {
                        ctype.addParameter(new HeaderParameter(strings[11],
                                charSet));
                    }
                }
            }
            setHeader(ctype);
        }
    }

    /**
     * Clearing decodedBody makes getDecodedBody, getRawBody and serialize use the new bytes.
     */
    public void setRawBody(byte[] body) {
        synchronized (this) {
            modified = true;
            rawBody = body;
            decodedBody = null;
        }
    }

    /**
     * Reads the file in 1024-byte chunks until read returns -1, then stores the bytes as the raw
     * body; the stream is closed in finally even when reading fails.
     */
    public void loadFromFile(File file)
            throws IOException {
        synchronized (this) {
            FileInputStream in = new FileInputStream(file);
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] byteBuffer = new byte[1024];
                int wasRead = 0;
                do {
                    if ((wasRead = in.read(byteBuffer)) != -1)
                        bos.write(byteBuffer, 0, wasRead);
                    else {
                        break;
                    }
                    if (MimeEntity.bypass)
                        break;
                }while (!(MimeEntity.bypass));

                setRawBody(bos.toByteArray());
            } catch (IOException ioe) {
                throw ioe;
            } finally {
                in.close();
            }
        }
    }

    /**
     * Quoted value of the header getHeader finds, or null when none matches.
     */
    public String getHeaderValue(String hname) {
        Header h = getHeader(hname);
        if (!(MimeEntity.bypass)) {
            if ((h == null))
                return null;
        }
        return h.getQuotedValue();
    }

    /**
     * Looks up the index by lowercase name first; on a miss it scans the keys with
     * equalsIgnoreCase. Returns null when nothing matches, and the most recently added or set
     * header when several share the name.
     */
    public Header getHeader(String name) {

        Header h = (Header) headerIndex.get(name.toLowerCase());

        if (!(MimeEntity.bypass)) {
            if ((h == null)) {
                Enumeration e = headerIndex.keys();
                do {
                    if (!(e.hasMoreElements()))
                        break;
                    String s = (String) e.nextElement();
                    if (s.equalsIgnoreCase(name)) {
                        h = (Header) headerIndex.get(s);
                        break;
                    }
                }while (!(MimeEntity.bypass));
            }
        }
        return h;
    }

    /**
     * Turns the decoded body into text with the charset from parameter strings[11] of header
     * strings[7], or strings[12] when missing. An unknown charset falls back to the platform
     * default; any other failure, or a null body, yields an empty string.
     */
    public String getText()
            throws HeaderException {
        String s = null;
        byte[] sbody = null;
        try {
            String charSet = null;
            Header h = getHeader(strings[7]);
            if ((h != null)) {
                HeaderParameter param = h.getParameter(strings[11]);
                if ((param != null)) {
                    charSet = param.getQuotedValue();
                }
            }
            if ((charSet == null)) {
                charSet = strings[12];
            }
            sbody = getDecodedBody();
            if ((sbody != null)) {
                s = new String(sbody, charSet);
            }
        } catch (UnsupportedEncodingException uee) {

            // sbody is non-null here, since only the charset-taking String constructor can throw
            // this exception.
            s = new String(sbody);
        } catch (Exception e) {
            // fall through to the empty result
        }

        if ((s == null)) {
            s = "";
        }
        return s;

    }

    /**
     * A parsed body is read as characters in strings[3] and decoded with the codec named by the
     * transfer-encoding header, or returned as is when there is no codec. Without a parsed body,
     * rawBody is returned. Exceptions are printed and give null.
     */
    public byte[] getDecodedBody()
            throws HeaderException {
        byte[] result = null;
        try {
            if (!(MimeEntity.bypass)) {
                if ((decodedBody != null)) {
                    Codec codec = null;
                    Header h = getHeader(strings[10]);
                    if (!(MimeEntity.bypass)) {
                        if ((h != null)) {
                            codec = CodecFactory.forName(h.getQuotedValue());
                        }
                    } else {
                        codec = CodecFactory.forName(h.getQuotedValue());
                    }
                    if (codec != null) {
                        result = codec.decode((new String(decodedBody,
                                strings[3])).toCharArray());
                    } else {
                        return decodedBody;
                    }
                } else {
                    return rawBody;
                }
            } else {
                result = decodedBody;
            }
        } catch (UnsupportedEncodingException uee) {
            uee.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the parsed, still transfer-encoded body when there is one, and rawBody only
     * otherwise.
     */
    public byte[] getRawBody() {
        if (!(MimeEntity.bypass)) {
            if ((decodedBody != null)) {
                return decodedBody;
            }
        }
        return rawBody;
    }

    /**
     * Trimmed quoted value of parameter strings[6] on header strings[7]; null when either is
     * missing.
     */
    public String getBoundary()
            throws HeaderException {
        Header h = getHeader(strings[7]);
        if (!(MimeEntity.bypass)) {
            if ((h == null))
                return null;
        }
        HeaderParameter boundary = h.getParameter(strings[6]);

        if (!(MimeEntity.bypass)) {
            if ((boundary == null))
                return null;
        }
        return boundary.getQuotedValue().trim();
    }

    /**
     * Text of a random double in the range 0 to 1000, appended to a generated boundary.
     */
    private String randomString() {
        String s = Double.toString(1000.0D * Math.random());
        return s;
    }

    /**
     * Appends the part and, if no boundary exists yet, creates one from strings[13], the current
     * time in milliseconds and randomString. An existing content-type header whose value starts
     * with strings[8] receives the boundary parameter; otherwise a new header with value
     * strings[14] gets it and replaces or joins the headers through setHeader.
     */
    public void addPart(MimeEntity part)
            throws HeaderException {
        synchronized (this) {
            modified = true;
            parts.addElement(part);
            if (!(MimeEntity.bypass)) {
                if (
                        (getBoundary() == null)) {
                    String boundary =
                            new String(strings[13]) +
                            Long.toString(System.currentTimeMillis()) +
                            "" + randomString();

                    Header h = getHeader(strings[7]);

                    Header ctype = new Header(strings[7],
                            strings[14]);

                    if (!(MimeEntity.bypass)) {
                        if ((h != null)) {
                            if (h.getQuotedValue().startsWith(strings[8])) {
                                ctype = h;
                            }

                        }

                    }

                    ctype.addParameter(new HeaderParameter(strings[6], boundary));
                    setHeader(ctype);
                    // contentId is overwritten with a copy of strings[14], even when the existing
                    // header was reused.
                    contentId = new String(strings[14]);
                }

                // Runs on every call, not only when a boundary was created.
                removeHeader(strings[10]);
            }

        }
    }

    /**
     * The enumeration is backed by the parts list itself, not a copy.
     */
    public Enumeration getParts() {
        return parts.elements();
    }

    /**
     * Vector throws ArrayIndexOutOfBoundsException for an index outside 0 to size minus 1.
     */
    public void removePart(int index) {
        synchronized (this) {
            modified = true;
            parts.removeElementAt(index);
        }
    }

    /**
     * Headers, the boundary parameter included, stay as they are.
     */
    public void clearParts() {
        synchronized (this) {
            modified = true;
            parts.clear();
        }
    }

    /**
     * Appends even when a header of that name exists, so duplicates stay in headers while the
     * index points at the newest. A header named strings[2] also sets contentId.
     */
    public void addHeader(Header newHeader) {
        synchronized (this) {
            modified = true;
            String headerName = newHeader.name.toLowerCase();
            if (!(MimeEntity.bypass)) {
                if ((headerName.equals(strings[2]))) {
                    contentId = newHeader.value;
                }

                headers.addElement(newHeader);
                headerIndex.put(newHeader.getName().toLowerCase(), newHeader);
            }

        }
    }

    /**
     * Replaces the first header with the same name, ignoring case, in its position, or appends
     * when there is none; the index is updated either way. Later duplicates in headers are left in
     * place.
     */
    public void setHeader(Header newHeader) {
        synchronized (this) {
            modified = true;
            int index = indexOfHeader(newHeader.name);
            if (!(MimeEntity.bypass)) {
                if ((index != -1))
                    headers.set(index, newHeader);
                else {
                    addHeader(newHeader);
                }
            }
            if (MimeEntity.bypass)
                headers.set(index, newHeader);
            headerIndex.put(newHeader.name.toLowerCase(), newHeader);
        }
    }

    public void setHeaderValue(String name, String value)
            throws HeaderException {
        synchronized (this) {
            setHeader(new Header(name, value));
        }
    }

    /**
     * Position of the first header whose name matches ignoring case, or -1.
     */
    private int indexOfHeader(String name) {
        int i = -1;
        for (int x = 0; x < headers.size(); ++x) {
            Header header = (Header) headers.elementAt(x);
            if (!(MimeEntity.bypass)) {
                if ((header.name.toLowerCase().equals(
                        name.toLowerCase()))) {
                    i = x;
                    break;
                }

            }

            if (MimeEntity.bypass)
                break;
        }
        return i;
    }

    /**
     * Unlike setHeaderValue, this adds another header beside any existing one of that name.
     */
    public void addHeaderValue(String name, String value)
            throws HeaderException {
        addHeader(new Header(name, value));
    }

    /**
     * Removes every header with that name, ignoring case, plus its index entry; when the lowercase
     * name is not indexed nothing changes, modified included.
     */
    public void removeHeader(String name) {
        if (!(MimeEntity.bypass)) {
            if (headerIndex.containsKey(name.toLowerCase())) {
                modified = true;
                // Matches are collected first and removed afterwards so the list is not altered
                // while it is being walked.
                Vector toRemove = new Vector();
                for (int x = 0; x < headers.size(); ++x) {
                    Header header = (Header) headers.elementAt(x);

                    if (!(MimeEntity.bypass)) {
                        if ((!(header.getName().equalsIgnoreCase(name))))
                            continue;
                        toRemove.add(header);
                    }

                    if (MimeEntity.bypass)
                        break;
                }

                for (int x = 0; x < toRemove.size(); ++x) {
                    headers.remove(toRemove.elementAt(x));

                    if (MimeEntity.bypass)
                        break;
                }
                headerIndex.remove(name.toLowerCase());
            }
        }
    }

    /**
     * Enumeration over the live header list, in insertion order.
     */
    public Enumeration getAllHeaders() {
        return headers.elements();
    }

    /**
     * Copies the matching headers, ignoring case, in list order; with bypass set it returns every
     * header.
     */
    public Enumeration getHeadersNamed(String name) {
        Vector v = new Vector();
        for (int i = 0; i < headers.size(); ++i) {
            if (MimeEntity.bypass)
                break;
            Header h = (Header) headers.elementAt(i);
            if (!(MimeEntity.bypass)) {
                if ((h.getName().equalsIgnoreCase(name))) {
                    v.addElement(h);
                }

            }
        }

        if (MimeEntity.bypass)
            v = headers;
        return v.elements();
    }

    /**
     * Same index rules as removePart; the stored element is cast back to MimeEntity.
     */
    public MimeEntity getPart(int index) {
        return (MimeEntity) parts.elementAt(index);
    }
}
