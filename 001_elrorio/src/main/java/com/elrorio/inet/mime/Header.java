package com.elrorio.inet.mime;

import com.elrorio.util.ByteArray;
import com.elrorio.util.ByteStringTokenizer;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A class representing a MIME header.
 */
@SuppressWarnings("rawtypes")
public class Header implements HeaderElement, Serializable {

    protected String name;
    protected String value;
    private Vector parameters = null;
    private boolean folding = true;

    private static final byte[] separators = {';'};

    private static final String[] encodedStrings;
    static {
        String[] encodedStrings_ = { decode(""),
            /* 1 */decode(""),
            /* 2 */decode(""),
            /* 3 */decode(""),
            /* 4 */decode(""),
            /* 5 */decode(""),
            /* 6 */decode(""),
            /* 7 */decode(""),
            /* 8 */decode(""),
            /* 9 */decode(""),
            /* 10 */decode(""),
            /* 11 */decode(""),
            /* 12 */decode(""),
            /* 13 */decode(""),
            /* 14 */decode(""),
            /* 15 */decode(""),
            /* 16 */decode(""),
            /* 17 */decode(""),
            /* 18 */decode(""),
            /* 19 */decode(""),
            /* 20 */decode("") };
        encodedStrings = (encodedStrings_);
    }

    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= (char) ((i % 5) == 0 ? 'f' : (i % 5) == 1 ? '-' : (i % 5) == 2 ? 16 : (i % 5) == 3 ? 49 : 28);
        }
        return new String(chars).intern();
    }

    /**
     * Empty constructor. Initializes all of the data members.
     *
     * @throws HeaderException
     */
    public Header() throws HeaderException {
        this("", "", encodedStrings[16]);
    }

    /**
     * Initalizes the object with the given name and value.
     *
     * @param n the name of the header.
     * @param v the value of the header.
     * @throws HeaderException
     */
    public Header(String n, String v) throws HeaderException {
        this(n, v, encodedStrings[16]);
    }

    /**
     * Initializes the object with the given values and the given charset for
     * encoding.
     *
     * @param n       the name of the header.
     * @param v       the value of the header.
     * @param charset the charset to use for encoded words
     * @throws HeaderException
     */
    public Header(String n, String v, String charset) throws HeaderException {
        name = n;
        value = v;
        parameters = new Vector();
        try {
            value = encodeValue(n, v, charset);
        } catch (UnsupportedEncodingException uee) {
            throw new HeaderException(encodedStrings[6] + charset);
        }
    }

    /**
     * Constructor which initializes itself using a byte array.
     */
    public Header(byte data[]) throws HeaderException {
        this();
        parseBytes(data);
    }

    private String encodeValue(String name, String value, String charset)
            throws UnsupportedEncodingException {

        String retValue = value;

        // Some headers are returned as given.
        if (name.equalsIgnoreCase(encodedStrings[9])
                || name.equalsIgnoreCase(encodedStrings[7]))
            return value;
        if (name.equalsIgnoreCase(encodedStrings[15]))
            return value;

        // Headers without parameters are encoded as a whole.
        if (!(name.equalsIgnoreCase(encodedStrings[11])
                || name.equalsIgnoreCase(encodedStrings[13])
                || name.equalsIgnoreCase(encodedStrings[12])
                || name.equalsIgnoreCase(encodedStrings[14])))
            return this.encodeWord(value, charset, name.length() + 2);

        // Headers with parameters get each parameter name encoded.
        StringBuffer sb = new StringBuffer();
        Enumeration params = new com.elrorio.inet.params.ParameterList(value).getParameters();
        int j = 0;
        while (params.hasMoreElements()) {
            j++;
            com.elrorio.inet.params.Parameter p = (com.elrorio.inet.params.Parameter) params
                    .nextElement();
            String k = p.getName();
            String v = p.getValue();

            if (j != 1)
                sb.append(encodedStrings[10]);
            if (k == null || k.trim().length() == 0)
                sb.append(v);
            else {
                StringBuffer tempSb = new StringBuffer();
                k = k.trim();
                v = v.trim();
                if (k.startsWith(""))
                    if (k.endsWith(""))
                        tempSb.append("")
                                .append(encodeWord(
                                        k.substring(1, k.length() - 1), charset,
                                        0)).append("");
                    else
                        tempSb.append(encodeWord(k, charset, 0));
                else
                    tempSb.append(encodeWord(k, charset, 0));
                tempSb.append(encodedStrings[8] + v + "");
                sb.append(tempSb.toString());
            }
        }
        retValue = sb.toString();
        return retValue;
    }

    private String encodeWord(String name, String charset, int len)
            throws UnsupportedEncodingException {
        if (name == null)
            name = "";
        return EncodedWordCodec.encodeWrapped(name, charset, len);
    }

    /**
     * Parses the header from a byte array.
     */
    protected void parseBytes(byte data[]) throws HeaderException {
        parse(new ByteArray(data));
    }

    /**
     * Parses the header from raw bytes, unfolding it first.
     */
    protected void parse(ByteArray rawb) throws HeaderException {
        ByteArray str = new ByteArray(unfold(rawb.toString()).getBytes());
        try {
            int idx = str.indexOfByte((byte) ':');
            ByteArray nameStr = str.slice(0, idx);
            ByteArray valueStr = str.sliceFrom(idx + 1);
            // Remove any ' ' following any ":"
            if (valueStr.startsWith(" ", encodedStrings[3]))
                valueStr = valueStr.sliceFrom(1);

            name = nameStr.toString(encodedStrings[3]);

            if (name.toLowerCase().startsWith(encodedStrings[2])
                    || name.toLowerCase().startsWith(encodedStrings[0])) {
                ByteStringTokenizer st = new ByteStringTokenizer(valueStr, separators);
                value = st.nextToken().toString(encodedStrings[3]);

                while (st.hasMoreElements()) {
                    ByteArray nextValueStr = st.nextToken();
                    if (nextValueStr.toString().trim().length() == 0)
                        break;

                    HeaderParameter param = new HeaderParameter();
                    param.parse(nextValueStr);
                    addParameter(param);
                }
            } else {
                value = valueStr.toString(encodedStrings[3]);
            }
        } catch (UnsupportedEncodingException uee) {
            throw new HeaderException(encodedStrings[4]);
        } catch (Exception e) {
            throw new HeaderException(encodedStrings[5] + e, e);
        }
    }

    /**
     * Returns the name of the header.
     *
     * @return the name of the header.
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the value with '"' characters stripped.
     *
     * @return the value of the header without quotes.
     */
    public String getQuotedValue() {
        return MimeEntity.stripChar(getValue(), '"');
    }

    /**
     * Returns the value of the header, decoded if necessary.
     *
     * @return the value of the header, decoded if necessary.
     */
    public String getValue() {
        String nameLow = name.toLowerCase();
        if (nameLow.equals(encodedStrings[2])
                || nameLow.equals(encodedStrings[0]))
            return value;
        else {
            return (value.indexOf(encodedStrings[1]) == -1) ? value
                    : EncodedWordCodec.decodeWords(value);
        }
    }

    /**
     * Sets the name of the header.
     *
     * @param n the name of the header.
     */
    public void setName(String n) {
        name = n;
    }

    /**
     * Sets the value of the header.
     *
     * @param v the value of the header.
     */
    public void setValue(String v) {
        value = v;
    }

    /**
     * Adds a parameter to the header, replacing one with the same name.
     *
     * @param p the header parameter to add.
     */
    @SuppressWarnings("unchecked")
    public void addParameter(HeaderParameter p) {
        int idx = -1;
        for (int i = 0; i < parameters.size(); i++) {
            HeaderParameter current = (HeaderParameter) parameters.elementAt(i);
            if (current.name.toLowerCase().equals(p.name.toLowerCase())) {
                idx = i;
            }
        }

        if (idx != -1)
            parameters.set(idx, p);
        else
            parameters.add(p);
    }

    /**
     * Adds a parameter to the header.
     *
     * @param k the key.
     * @param v the value.
     */
    public void addParameter(String k, String v) throws HeaderException {
        addParameter(new HeaderParameter(k, v));
    }

    /**
     * Removes the parameter at the given location.
     *
     * @param idx the index location of the paremeter to remove.
     */
    public void removeParameter(int idx) {
        parameters.removeElementAt(idx);
    }

    /**
     * Returns the header parameter with the given name, ignoring case.
     *
     * @param name the name of the parameter.
     * @return the parameter if it exists (null if it doesn't exist).
     */
    public HeaderParameter getParameter(String name) {
        for (int i = 0; i < parameters.size(); i++) {
            HeaderParameter p = (HeaderParameter) parameters.elementAt(i);
            if (p.name.toLowerCase().equals(name.toLowerCase()))
                return p;
        }
        return null;
    }

    /**
     * Returns all of the parameters of the header.
     *
     * @return an enumeration of HeaderParameter objects.
     */
    public Enumeration getParameters() {
        return parameters.elements();
    }

    /**
     * Converts the header to a String which can then be used in a MIME
     * message.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer(name);
        sb.append(encodedStrings[18]);
        sb.append(value);

        for (int i = 0; i < parameters.size(); i++) {
            sb.append(encodedStrings[17]);
            sb.append(((HeaderParameter) parameters.elementAt(i)).toString());
        }

        return fold(sb.toString());
    }

    /**
     * Folds the header value in case it's too long. The threshold is 75.
     */
    protected String fold(String preFold) {
        int maxLineLen = 75;
        StringBuffer foldedLine = new StringBuffer();

        if (!isFolding())
            return preFold;

        // Don't split if shorter than maxLineLen.
        if (preFold.length() > maxLineLen) {
            String tmp = preFold;

            String fold = null;
            int size = 0;
            int i = tmp.indexOf("");

            String head = tmp.substring(0, i + 1);
            tmp = tmp.substring(i + 1);
            foldedLine.append(head);
            do {
                int foldIdx = tmp.lastIndexOf(" ", maxLineLen);
                if (foldIdx <= 0) {
                    // No space to fold at: split at fixed positions until the rest fits.
                    try {
                        do {
                            if (size == 0)
                                // Subtract the length of the header label.
                                foldIdx = maxLineLen - head.length();
                            else
                                foldIdx = maxLineLen;
                            head = tmp.substring(0, foldIdx);
                            tmp = tmp.substring(foldIdx);
                            if (size != 0)
                                foldedLine.append(" " + head);
                            else {
                                foldedLine.append(head);
                                size++;
                            }
                            if (tmp.length() <= maxLineLen)
                                break;
                            foldedLine.append(encodedStrings[19]);
                        } while (true);
                        foldedLine.append(encodedStrings[20] + tmp);
                    } catch (IndexOutOfBoundsException e) {
                        foldedLine.append(tmp + encodedStrings[19]);
                    }
                    break;
                }
                head = tmp.substring(0, foldIdx);
                tmp = tmp.substring(foldIdx);
                // Don't add space char if already doing so.
                if (size != 0)
                    foldedLine.append(" " + head);
                else {
                    foldedLine.append(head);
                    size++;
                }
                if (tmp.length() > maxLineLen)
                    foldedLine.append(encodedStrings[19]);
                else {
                    foldedLine.append(encodedStrings[20] + tmp);
                    break;
                }
            } while (true);
            return foldedLine.toString();
        } else
            return preFold;
    }

    /**
     * Unfolds the header value in if necessary.
     */
    protected String unfold(String input) {
        StringBuffer unfolded = new StringBuffer();
        StringTokenizer t = new StringTokenizer(input, encodedStrings[19]);
        boolean isFirst = true;
        while (t.hasMoreElements()) {
            String l = ((String) t.nextElement()).trim();
            // Delete all preceding and trailing LSWP.
            if (isFirst) {
                unfolded.append(l);
                isFirst = false;
            } else
                unfolded.append(" " + l);
        }
        return unfolded.toString();
    }

    /**
     * Set header folding.
     *
     * @param folding whether to do header folding.
     */
    public void setFolding(boolean folding) {
        this.folding = folding;
    }

    /**
     * Determine whether header folding is done.
     *
     * @return whether header folding is done.
     */
    public boolean isFolding() {
        return folding;
    }

    /**
     * Determine whether the header has a non-blank name.
     */
    public boolean hasName() {
        String name = (this.name == null) ? "" : this.name.trim();
        return name.length() > 0;
    }

}
