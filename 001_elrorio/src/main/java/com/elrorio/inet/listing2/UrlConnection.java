/*
 * Holds the parts of a URL request (target URL, optional proxy, method, credentials, header pairs
 * and an ordered list of Parameter entries) on top of MimeEntity, and turns them into text and
 * bytes. Setting the URL or proxy recomputes a host header through resolveUrl and
 * updateHostHeader. Every header passes through the overridden add and set methods, which clear
 * its folding flag first. buildUrl and buildParams read the entries to form a request line and a
 * parameter string, both using encodeValue; serialize puts the parameters in the body for the
 * literals[7] method, sizes that body, adds credentials and one of two headers depending on the
 * proxy, then defers to MimeEntity.serialize. Header names, values and fragments come from the
 * literals table and encodeValue draws on encodeTable; the static initializer fills both before
 * any instance exists, and the public static flag bypass2 moves many methods onto other branches
 * for every instance at once.
 */
package com.elrorio.inet.listing2;

import com.elrorio.inet.codec.Base64Codec;
import com.elrorio.inet.codec.UrlException;
import com.elrorio.inet.codec.UrlParser;
import com.elrorio.inet.mime.Header;
import com.elrorio.inet.mime.HeaderException;
import com.elrorio.inet.mime.MimeEntity;
import com.elrorio.inet.params.Parameter;
import com.elrorio.util.ByteArray;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Entries, method, proxy and credentials are read only when buildUrl, buildParams or serialize
 * runs, whereas the host, basic-auth and referer headers are written into the MimeEntity header
 * set as soon as their setters are called.
 */
public class UrlConnection extends MimeEntity implements Serializable {
    /**
     * ASCII carriage return, byte value 13.
     */
    private static final byte carriageReturn = (byte) 13;

    /**
     * ASCII line feed, byte value 10.
     */
    private static final byte lineFeed = (byte) 10;

    /**
     * Name-to-value pairs collected by putHeader; they are never sent as separate headers but are
     * joined into the single literals[21] header each time putHeader runs. Hashtable rejects null
     * keys and values and keeps no insertion order.
     */
    private Hashtable headers2 = new Hashtable();

    /**
     * Ordered Parameter list read by buildUrl and buildParams; list order is output order,
     * addEntry allows several entries with one name, and putEntry replaces by name.
     */
    private Vector entries = new Vector();

    /**
     * Kept upper-cased by the constructor and setMethod; buildUrl, buildParams and serialize
     * compare it with case-sensitive equals against literals[1], literals[7] and literals[18], so
     * a method is only matched when it equals the upper-cased form of those entries.
     */
    private String method = literals[1];

    /**
     * Target URL exactly as given; setUrl stores it even when UrlParser rejects it.
     */
    private String url;

    private int retryCount;

    /**
     * When non-null, resolveUrl may rewrite the URL scheme, buildUrl writes the full external URL
     * instead of path and query, and serialize sends credentials plus the literals[10] header
     * instead of literals[8].
     */
    private String proxy;

    /**
     * Read by sendCredentials together with password, which serialize calls only on its proxy
     * branch; separate from setBasicAuth, which writes its own header at once.
     */
    private String user;

    private String password;

    /**
     * Text appended after literals[17] at the end of every string buildUrl returns through its
     * common tail; it starts out as literals[0].
     */
    private String extraSuffix = literals[0];

    /**
     * Chooses encodeValue's path: true, the default, uses the table-driven encoder; false hands
     * the text to URLEncoder.encode.
     */
    private boolean encoded = true;

    /**
     * 256 strings indexed by byte value 0 to 255, filled by the static initializer; encodeValue
     * emits encodeTable[b] for each ASCII char it does not keep and for each byte of the UTF-8
     * form of wider chars.
     */
    static final String[] encodeTable;

    /**
     * Public, static and mutable, so changing it affects every instance at once; most methods copy
     * it into a local skip on entry, which keeps one call on one branch even if it changes midway,
     * while sendCredentials reads the field directly.
     */
    public static boolean bypass2;

    /**
     * Delegates with literals[1] as the method, which the two-argument constructor upper-cases
     * like any other.
     */
    public UrlConnection(String url) throws UrlException {
        this(url, literals[1]);
    }

    public UrlConnection(String url, String method) throws UrlException {
        // Runs before the try, so a null method throws NullPointerException rather than
        // UrlException.
        this.method = method.toUpperCase();

        try {
            // setUrl swallows its own parse and host-header failures, so the explicit parse and
            // the second updateHostHeader below are what report a malformed URL to the caller.
            setUrl(url);
            // Goes through the overridden setHeaderValue, so this fixed header also has folding
            // cleared.
            setHeaderValue(literals[2], literals[3]);

            // The parser is discarded; the parse is done only for the exception it may raise.
            new UrlParser(url);
            // Runs again after setUrl so that a failure here reaches the catch blocks instead of
            // being ignored.
            updateHostHeader();
        }

        catch (MalformedURLException malformedURLException) {
            // Both checked failures are rethrown as UrlException with the original as cause, so
            // callers handle one exception type.
            throw new UrlException(malformedURLException.getMessage(),
                malformedURLException);
        }

        catch (HeaderException headerException) {
            throw new UrlException(headerException.getMessage(),
                headerException);
        }
    }

    public void setProxy(String proxy) {
        // Locks this like setUrl, so a proxy change and its host-header update cannot interleave
        // with a URL change.
        synchronized (this) {
            this.proxy = proxy;

            try {
                // The proxy decides what resolveUrl returns, so the host header is recomputed; a
                // failure is dropped and the header keeps its previous value.
                updateHostHeader();
            }

            catch (Exception exception) {
            }
        }
    }

    public String getProxy() {
        return proxy;
    }

    public void setRetryCount(int count) {
        retryCount = count;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getUser() {
        return user;
    }

    /**
     * Takes the instance lock so the two values change together with respect to other synchronized
     * blocks; nothing is encoded here, sendCredentials does that during serialize.
     */
    public void setCredentials(String user, String password) {
        synchronized (this) {
            this.user = user;
            this.password = password;
        }
    }

    /**
     * Records the pair, then rebuilds one literals[21] header from every pair in headers2, writing
     * name and value for each and literals[20] only between consecutive pairs. After putHeader(a,
     * 1) and putHeader(b, 2) the header holds both pairs with one literals[20] between them, in
     * the Hashtable's enumeration order.
     */
    public void putHeader(String name, String value) {
        // With bypass2 set the loop stops after the first pair, so only one pair reaches the
        // header.
        boolean skip = bypass2;

        // Outside the try: Hashtable.put throws NullPointerException on a null name or value,
        // which reaches the caller before the header is rebuilt.
        headers2.put(name, value);

        try {
            Header header = new Header();
            // The combined header carries the fixed name literals[21] whatever names were put.
            header.setName(literals[21]);

            // Hashtable key order follows hashing rather than insertion, so adding a pair can
            // change the order of the pairs already in the header.
            Enumeration enumeration = headers2.keys();
            StringBuffer buffer = new StringBuffer();

            while (enumeration.hasMoreElements()) {
                String headerName = (String) enumeration.nextElement();
                String headerValue = (String) headers2.get(headerName);

                buffer.append(headerName);
                buffer.append("");
                buffer.append(headerValue);

                if (skip || !skip) {
                    if (skip) {
                        break;
                    }

                    // Testing for a next element keeps literals[20] from trailing after the last
                    // pair.
                    if (enumeration.hasMoreElements()) {
                        buffer.append(literals[20]);
                    }
                }

                if (skip) {
                    break;
                }
            }

            header.setValue(buffer.toString());
            setHeader(header);
        }

        catch (Exception exception) {
            // Failures in building or setting the header are printed and swallowed, so putHeader
            // throws no checked exception while headers2 still holds the new pair.
            exception.printStackTrace();
        }
    }

    @Override
    public void addHeader(Header header) {
        // Each of these four overrides clears the header's folding flag before MimeEntity stores
        // it.
        header.setFolding(false);
        super.addHeader(header);
    }

    @Override
    public void addHeaderValue(String name, String value)
        throws HeaderException {
        // Builds the Header here instead of calling super.addHeaderValue, so the folding flag can
        // be cleared before the header is added.
        Header header = new Header(name, value);
        header.setFolding(false);
        super.addHeader(header);
    }

    @Override
    public void setHeader(Header header) {
        header.setFolding(false);
        super.setHeader(header);
    }

    @Override
    public void setHeaderValue(String name, String value)
        throws HeaderException {
        // Same pattern as addHeaderValue: construct, clear folding, then hand to
        // MimeEntity.setHeader.
        Header header = new Header(name, value);
        header.setFolding(false);
        super.setHeader(header);
    }

    public void addEntry(Parameter e) {
        // No name check, so duplicates are kept and each one goes into the output in list order.
        entries.add(e);
    }

    /**
     * Replaces every existing entry with the same name in place and appends only when none
     * matched. Entries [a=1, b=2, a=3] with putEntry(a=9) become [a=9, b=2, a=9]; putEntry(c=4)
     * then appends a fourth entry. Names are compared exactly and case-sensitively.
     */
    public void putEntry(Parameter e) {
        // With bypass2 set the loop breaks on its first pass with found still false, so the entry
        // is appended even if its name exists.
        boolean skip = bypass2;
        String eName = e.getName();
        boolean found = false;

        // The loop does not stop at the first match, which is why every same-named entry is
        // replaced rather than only the first.
        for (int i = 0; i < entries.size(); i++) {
            Parameter existingEntry = (Parameter) entries.get(i);

            if (!skip) {
                boolean equalNames = existingEntry.getName().equals(eName);

                if (skip) {
                    found = equalNames;

                    break;
                }

                if (equalNames) {
                    entries.set(i, e);
                    found = true;
                }
            }

            if (skip) {
                break;
            }
        }

        if (found != true) {
            this.addEntry(e);
        }
    }

    public void setEntry(String name, String value) {
        // Wraps the pair in a new Parameter and applies putEntry's replace-by-name rule.
        this.putEntry(new Parameter(name, value));
    }

    public void appendEntry(String name, String value) {
        // Uses addEntry, so an existing entry with this name stays and a second one follows it.
        this.addEntry(new Parameter(name, value));
    }

    public void clearEntries() {
        // With the list empty, buildParams returns the empty string and buildUrl appends no
        // parameters.
        entries.clear();
    }

    public void clearHeaders() {
        // Empties only headers2; the literals[21] header already built stays on the entity until
        // the next putHeader rebuilds it from the pairs then present.
        headers2.clear();
    }

    public Enumeration getEntries() {
        // Vector.elements reads the live list, so entries added or cleared while the enumeration
        // is in use show up in it.
        return entries.elements();
    }

    /**
     * Writes the literals[14] header immediately as literals[13] followed by the codec's encoding
     * of user, ':' and password, under the instance lock. String concatenation turns a null user
     * or password into the text null, and getBytes uses the platform default charset.
     */
    public void setBasicAuth(String user, String password)
        throws UrlException {
        synchronized (this) {
            try {
                String auth = user + ':' + password;
                Base64Codec codec = new Base64Codec();
                this.setHeader(new Header(literals[14],
                        literals[13] +
                        (new String(codec.encode(auth.getBytes())))));
            }

            catch (HeaderException exc) {
                // HeaderException is rethrown as UrlException so callers see one exception type.
                throw new UrlException(exc.getMessage(), exc);
            }
        }
    }

    /**
     * Replaces the literals[12] header at once; the new Header still passes through the overridden
     * setHeader and has folding cleared.
     */
    public void setReferer(String referer) throws UrlException {
        try {
            this.setHeader(new Header(literals[12], referer));
        }

        catch (HeaderException exc) {
            throw new UrlException(exc.getMessage(), exc);
        }
    }

    /**
     * Reads back the literals[12] header that setReferer writes and returns null when it is
     * absent; with bypass2 set that null check is skipped.
     */
    public String getReferer() {
        boolean skip = bypass2;
        Header header = getHeader(literals[12]);

        if (!skip) {
            if (header == null) {
                return null;
            }
        }

        String value = header.getValue();

        return value;
    }

    public void setMethod(String method) {
        // A null argument is ignored and the previous method kept; otherwise the value is
        // upper-cased so the equals checks in the builders see one spelling.
        if (method != null) {
            synchronized (this) {
                this.method = method.toUpperCase();
            }
        }
    }

    public String getMethod() {
        String method = this.method;

        return method;
    }

    /**
     * Stores url even when UrlParser rejects it, because both the parse and the host-header update
     * swallow their exceptions; a bad URL then fails only later, in buildUrl or in the
     * constructor's own checks.
     */
    public void setUrl(String url) {
        synchronized (this) {
            try {
                // The parse result and its query are discarded, so this call changes no state.
                new UrlParser(url).getQuery();
            }

            catch (Exception exception) {
            }

            this.url = url;

            try {
                // Runs after the new url is stored, since updateHostHeader reads this.url through
                // resolveUrl.
                this.updateHostHeader();
            }

            catch (Exception exception) {
            }
        }
    }

    public String getUrl() {
        String url = this.url;

        return url;
    }

    /**
     * Without a proxy returns this.url unchanged. With a proxy it parses this.url and, when the
     * protocol equals literals[24] ignoring case, returns literals[23] followed by the external
     * form minus its first eight characters; any other protocol keeps this.url. On this path the
     * proxy string is only tested for null and never returned.
     */
    private String resolveUrl() {
        // With bypass2 set the method returns getProxy() as is, which is null when no proxy is
        // configured.
        boolean skip = bypass2;
        String resolvedUrl = getProxy();

        if (!skip) {
            if (resolvedUrl == null) {
                resolvedUrl = this.url;
            } else {
                UrlParser urlparser = null;

                try {
                    urlparser = new UrlParser(this.url);
                }

                catch (Exception exception) {
                    exception.printStackTrace();
                }

                String protocol = urlparser.getProtocol();

                if (!skip) {
                    if (protocol.equalsIgnoreCase(literals[24])) {
                        // For a 20-character external form the result is literals[23] plus its
                        // last 12 characters; a form shorter than eight characters makes substring
                        // throw StringIndexOutOfBoundsException.
                        resolvedUrl = literals[23] +
                            urlparser.toExternalForm().substring(8);
                    } else {
                        resolvedUrl = this.url;
                    }
                }
            }
        }

        return resolvedUrl;
    }

    /**
     * Sets the literals[25] header from the host and port of resolveUrl(): for port 80 the header
     * is the bare host, for port 8080 it is the host followed by 8080.
     */
    private void updateHostHeader() throws MalformedURLException,
        HeaderException {
        // With bypass2 set both ifs are skipped and the final call writes the bare host whatever
        // the port.
        boolean skip = bypass2;
        // Uses resolveUrl rather than this.url, so with a proxy and a literals[24] protocol the
        // host and port come from the rewritten URL.
        UrlParser urlparser = new UrlParser(resolveUrl());

        if (!skip) {
            if (urlparser.getPort() == 80) {
                setHeaderValue(literals[25], urlparser.getHost());

                return;
            }

            setHeaderValue(literals[25],
                urlparser.getHost() + "" + urlparser.getPort());
        }

        if (!skip) {
            return;
        }

        setHeaderValue(literals[25], urlparser.getHost());
    }

    /**
     * Builds the request line for three methods. For literals[1] and literals[18] it appends the
     * entries to resolveUrl() as a query, reparses the result and writes literals[16] or
     * literals[19] followed by either the whole external form when a proxy is set or path plus
     * query otherwise. For literals[7] it uses getUrl() without entries and writes literals[15].
     * Any other method gets only the common tail.
     */
    protected String buildUrl() throws MalformedURLException {
        boolean skip = bypass2;
        StringBuffer urlBuffer = new StringBuffer();

        // With bypass2 set only literals[1] is handled: with entries present it returns the
        // resolved URL, without them it parses that URL and returns getProxy(); both returns skip
        // literals[17] and extraSuffix.
        if (skip) {
            if (getMethod().equals(literals[1])) {
                String url = this.resolveUrl();
                Enumeration elements = entries.elements();

                if (elements.hasMoreElements()) {
                    return url;
                }

                new UrlParser(url);

                return this.getProxy();
            }
        } else if (getMethod().equals(literals[1])) {
            String url = this.resolveUrl();
            StringBuffer buffer = new StringBuffer(url);
            Enumeration elements = entries.elements();
            boolean rc = elements.hasMoreElements();

            if (rc) {
                if (this.url.indexOf("") == -1) {
                    buffer.append("");
                } else {
                    buffer.append("");
                }
            }

            // Each entry contributes its name, then its value only when non-null. Entries whose
            // Parameter.isEncoded is true are copied verbatim and others go through encodeValue,
            // so one list can mix pre-encoded and raw pairs.
            while (rc) {
                Parameter entry = (Parameter) elements.nextElement();
                String asciiName = null;

                if (entry.isEncoded()) {
                    asciiName = entry.getName();
                } else {
                    asciiName = this.encodeValue(entry.getName());
                }

                buffer.append(asciiName);
                buffer.append("");
                if (entry.getValue() != null) {
                    String asciiValue = null;

                    if (entry.isEncoded()) {
                        asciiValue = entry.getValue();
                    } else {
                        asciiValue = this.encodeValue(entry.getValue());
                    }

                    buffer.append(asciiValue);
                }

                if (elements.hasMoreElements()) {
                    buffer.append("");
                }

                rc = elements.hasMoreElements();
            }

            // Reparsing the assembled URL lets path and query be read back separately; a rejection
            // here propagates out of buildUrl.
            UrlParser parser = new UrlParser(buffer.toString());
            urlBuffer.append(literals[16]);

            String proxy = this.getProxy();
            String queryString;

            // Through a proxy the full external form goes on the line; without one only path and
            // query, with the query taken from the reparsed URL so it carries the entries just
            // appended.
            if (proxy != null) {
                urlBuffer.append(parser.toExternalForm());
            } else {
                queryString = parser.getPath();

                if (!queryString.startsWith("")) {
                    urlBuffer.append("");
                }

                urlBuffer.append(parser.getPath());

                queryString = parser.getQuery();

                if (queryString != null) {
                    urlBuffer.append("");
                    urlBuffer.append(queryString);
                }
            }
        } else if (getMethod().equals(literals[7])) {
            // Uses getUrl() rather than resolveUrl(), so the literals[24] rewrite never applies to
            // this method, and entries are not appended because serialize sends them in the body.
            StringBuffer buffer1 = new StringBuffer(getUrl());
            UrlParser urlParser = new UrlParser(buffer1.toString());

            urlBuffer.append(literals[15]);

            String proxy = this.getProxy();
            String queryString;

            if (proxy != null) {
                urlBuffer.append(urlParser.toExternalForm());
            } else {
                queryString = urlParser.getPath();

                if (!queryString.startsWith("")) {
                    urlBuffer.append("");
                }

                urlBuffer.append(urlParser.getPath());

                queryString = urlParser.getQuery();

                if (queryString != null) {
                    urlBuffer.append("");
                    urlBuffer.append(queryString);
                }
            }
        } else if (getMethod().equals(literals[18])) {
            // Same construction as the literals[1] branch except for the literals[19] prefix; the
            // two branches share no code, so an encoding change must be made in each.
            String url = this.resolveUrl();
            StringBuffer buffer2 = new StringBuffer(url);
            Enumeration elements2 = entries.elements();
            boolean rc = elements2.hasMoreElements();

            if (rc) {
                if (this.url.indexOf("") == -1) {
                    buffer2.append("");
                } else {
                    buffer2.append("");
                }

            }

            while (rc) {
                Parameter entry = (Parameter) elements2.nextElement();
                String asciiName = null;

                if (entry.isEncoded()) {
                    asciiName = entry.getName();
                } else {
                    asciiName = this.encodeValue(entry.getName());
                }

                buffer2.append(asciiName);
                buffer2.append("");
                if (entry.getValue() != null) {
                    String asciiValue = null;

                    if (entry.isEncoded()) {
                        asciiValue = entry.getValue();
                    } else {
                        asciiValue = this.encodeValue(entry.getValue());
                    }

                    buffer2.append(asciiValue);
                }
                if (elements2.hasMoreElements()) {
                    buffer2.append("");
                }

                rc = elements2.hasMoreElements();
            }

            UrlParser urlParser = new UrlParser(buffer2.toString());

            urlBuffer.append(literals[19]);

            String proxy = this.getProxy();
            String queryString;

            if (proxy != null) {
                urlBuffer.append(urlParser.toExternalForm());
            } else {
                queryString = urlParser.getPath();

                if (!queryString.startsWith("")) {
                    urlBuffer.append("");
                }

                urlBuffer.append(urlParser.getPath());

                queryString = urlParser.getQuery();

                if (queryString != null) {
                    urlBuffer.append("");
                    urlBuffer.append(queryString);
                }
            }
        }

        // Every path that reaches here ends with literals[17] and extraSuffix; for a method
        // matched by no branch the result is just those two.
        urlBuffer.append(literals[17] + extraSuffix);

        String resultUrl = urlBuffer.toString();

        return resultUrl;
    }

    /**
     * Encodes every entry as its name and, when the value is non-null, its value, always through
     * encodeValue, so Parameter.isEncoded is ignored here unlike in buildUrl. Returns the empty
     * string when there are no entries. Method literals[1] without bypass2 takes the first loop
     * and any other case the second; per entry both append the same text.
     */
    protected String buildParams() throws UrlException {
        boolean skip = bypass2;
        StringBuffer buffer = new StringBuffer();

        // Holds the instance lock while walking the entries; any exception in the walk is rethrown
        // as UrlException.
        synchronized (this) {
            try {
                Enumeration elements = entries.elements();
                boolean rc = elements.hasMoreElements();

                // Without bypass2 an empty list returns early and rc is reused to hold whether the
                // method equals literals[1].
                if (!skip) {
                    if (!rc) {
                        return buffer.toString();
                    }

                    rc = method.equals(literals[1]);
                }

                if ((!skip) && (rc)) {
                    buffer.append("");
                    rc = elements.hasMoreElements();

                    while (true) {
                        if (skip) {
                            break;
                        }

                        if (!rc) {
                            break;
                        }

                        // Entries are read in list order, so output follows insertion order and
                        // the positions putEntry kept on replacement.
                        Parameter entry = (Parameter) elements.nextElement();
                        buffer.append(encodeValue(entry.getName()));

                        String value = entry.getValue();

                        if (!skip) {
                            if (value != null) {
                                buffer.append("");
                                buffer.append(encodeValue(value));
                            }
                        } else {
                            buffer.append(encodeValue(value));
                        }

                        if (elements.hasMoreElements()) {
                            buffer.append("");
                        }

                        if (skip) {
                            break;
                        }

                        rc = elements.hasMoreElements();
                    }
                } else {
                    // With bypass2 set this branch runs, emits only the first entry and passes its
                    // value to encodeValue without the null check.
                    rc = elements.hasMoreElements();

                    while (true) {
                        if (!rc) {
                            break;
                        }

                        Parameter entry = (Parameter) elements.nextElement();
                        buffer.append(encodeValue(entry.getName()));

                        String value = entry.getValue();

                        if (!skip) {
                            if (value != null) {
                                buffer.append("");
                                buffer.append(encodeValue(value));
                            }
                        } else {
                            buffer.append(encodeValue(value));
                        }

                        if (elements.hasMoreElements()) {
                            buffer.append("");
                        }

                        if (skip) {
                            break;
                        }

                        rc = elements.hasMoreElements();
                    }
                }
            }

            catch (Exception ex) {
                throw new UrlException(ex.getMessage(), ex);
            }
        }

        String param = buffer.toString();

        return param;
    }

    /**
     * Writes the literals[22] header as literals[13] plus the codec's encoding of a text built
     * from user and password; when user is null it returns without touching headers. With bypass2
     * set the null check and the joining are both skipped and only user is encoded.
     */
    private void sendCredentials() throws HeaderException {
        String auth = user;

        if (!bypass2) {
            if (auth == null) {
                return;
            }

            auth = user + "" + password;
        }

        // getBytes uses the platform default charset, so non-ASCII credentials encode differently
        // across platforms.
        Base64Codec codec = new Base64Codec();
        this.setHeaderValue(literals[22],
            literals[13] + (new String(codec.encode(auth.getBytes()))));
    }

    /**
     * Finalises headers and body, then returns MimeEntity's bytes. Only for method literals[7] are
     * the parameters placed in the body and the literals[6] and literals[5] headers added when
     * absent. Then, with a proxy, credentials and literals[10] are written, otherwise literals[8].
     */
    @Override
    public byte[] serialize() throws HeaderException {
        boolean skip = bypass2;
        // checked first holds the method for the literals[7] test and is then reassigned to the
        // proxy, so the later null test is about the proxy; with bypass2 set it keeps the method,
        // which the constructor and setMethod keep non-null, so the first branch runs.
        String checked = method;

        if (!skip) {
            if (checked.equals(literals[7])) {
                try {
                    // An empty parameter string leaves the body as it was instead of setting an
                    // empty one.
                    String params = buildParams();

                    if (params != null) {
                        if (params.length() > 0) {
                            setTextBytes(params);
                        }
                    }

                    // This first full serialization is made only to measure: dataLength is the
                    // byte count of the slice after the position indexOfBytes returns for
                    // bytesCrlf.
                    ByteArray src = new ByteArray(super.serialize());
                    byte[] bytesCrlf = {};
                    long dataLength = src.sliceFrom(src.indexOfBytes(bytesCrlf) +
                            bytesCrlf.length).toByteArray().length;

                    // Each part with a source file is counted.
                    int i = 0;
                    // A part backed by a 5000-byte file adds 5000 minus the byte length of
                    // literals[4] to dataLength.
                    while (i < parts.size()) {
                        MimeEntity current = (MimeEntity) parts.get(i);

                        if (current.getSourceFile() != null) {
                            dataLength = dataLength +
                                current.getSourceFile().length() -
                                literals[4].getBytes().length;
                        }

                        i++;
                    }

                    // Headers already present are kept, so a caller-set value wins and a repeated
                    // serialize keeps the length computed the first time.
                    Header contentTypeHeader = getHeader(literals[6]);

                    if (contentTypeHeader == null) {
                        this.setHeader(new Header(literals[6], literals[11]));
                    }

                    // contentTypeHeader is reused here for the literals[5] lookup.
                    contentTypeHeader = this.getHeader(literals[5]);

                    if (contentTypeHeader == null) {
                        this.setHeader(new Header(literals[5],
                                Long.toString(dataLength)));
                    }
                }

                catch (UrlException urlexception) {
                    // UrlException from buildParams is rethrown as HeaderException to match
                    // serialize's declared exception.
                    throw new HeaderException(urlexception.getMessage(),
                        urlexception);
                }
            }

            checked = this.proxy;
        }

        if (checked != null) {
            // Credentials from setCredentials are sent only on this branch, that is when a proxy
            // is set or bypass2 left the method in checked.
            sendCredentials();
            this.setHeaderValue(literals[10], literals[9]);

            if (skip) {
                // With bypass2 set literals[8] is written as well, so both headers go out.
                this.setHeaderValue(literals[8], literals[9]);
            }
        } else {
            this.setHeaderValue(literals[8], literals[9]);
        }

        // The returned bytes come from a second serialization that includes every header written
        // above; the measuring pass did not yet have the credential and literals[8] or
        // literals[10] headers.
        byte[] body = super.serialize();

        return body;
    }

    public String getExtraSuffix() {
        return extraSuffix;
    }

    public void setExtraSuffix(String extraSuffix) {
        // No null check; a null suffix makes buildUrl append the text null.
        this.extraSuffix = extraSuffix;
    }

    // Keeps letters, digits and the unreserved marks, turns spaces into '+',
    // and looks up the UTF-8 bytes of every other character in encodeTable.
    private String encodeValue(String value) {
        // With bypass2 set the first character returns the input unchanged, while an empty input
        // skips the loop and returns the empty buffer text.
        boolean skip = bypass2;

        // URLEncoder.encode without a charset uses the platform default encoding, whereas the
        // table path below builds UTF-8 byte values.
        if (!encoded) {
            return URLEncoder.encode(value);
        }

        StringBuffer buffer = new StringBuffer();
        int valueLength = value.length();

        for (int i = 0; i < valueLength; i++) {
            if (skip) {
                return value;
            }

            char ch = value.charAt(i);

            // Letters and digits are tested as ASCII ranges, so accented letters fall through to
            // the multi-byte branches.
            if (('A' <= ch) && (ch <= 'Z')) {
                buffer.append((char) ch);
            } else if (('a' <= ch) && (ch <= 'z')) {
                buffer.append((char) ch);
            } else if (('0' <= ch) && (ch <= '9')) {
                buffer.append((char) ch);
            } else if (ch == ' ') {
                // A space becomes '+', so the receiver must decode with form rules where '+' means
                // space.
                buffer.append('+');
            } else if ((ch == '-') || (ch == '_') || (ch == '.')
                || (ch == '!') || (ch == '~') || (ch == '*')
                || (ch == '\'') || (ch == '(') || (ch == ')')) {
                buffer.append((char) ch);
            } else if (ch <= 0x7F) {
                // Here ch is at most 0x7F and indexes the table directly: '&' (0x26) appends
                // encodeTable[0x26].
                buffer.append(encodeTable[ch]);
            } else if (ch <= 0x7FF) {
                // Two-byte UTF-8: 0xC0 over the top five bits, 0x80 over the low six. For 'é'
                // (0xE9) this gives 0xC3 and 0xA9, so encodeTable[0xC3] then encodeTable[0xA9] are
                // appended.
                buffer.append(encodeTable[(0xC0 | (ch >> 6))]);
                buffer.append(encodeTable[(0x80 | (ch & 0x3F))]);
            } else {
                // Three-byte form for everything above 0x7FF; ch is at most 0xFFFF, so ch >> 12 is
                // at most 0xF and every index stays within 0 to 255. For '€' (0x20AC) the indices
                // are 0xE2, 0x82 and 0xAC. Each surrogate char takes this branch on its own.
                buffer.append(encodeTable[(0xE0 | (ch >> 12))]);
                buffer.append(encodeTable[(0x80 | ((ch >> 6) & 0x3F))]);
                buffer.append(encodeTable[(0x80 | (ch & 0x3F))]);
            }
        }

        String finalResult = buffer.toString();

        return finalResult;
    }

    public boolean isEncoded() {
        return encoded;
    }

    public void setEncoded(boolean encoded) {
        // Takes effect on the next encodeValue call; buildUrl entries whose Parameter.isEncoded is
        // true skip encodeValue either way.
        this.encoded = encoded;
    }

    /**
     * Returns the char array of plain; only a one-char input is changed here, its char XORed with
     * 0x54 before decodeString applies key 126 at position 0, a combined mask of 0x54 ^ 126 =
     * 0x2A.
     */
    private static char[] toKeyedChars(String plain) {
        char[] chars = plain.toCharArray();

        if (chars.length < 2) {
            chars[0] ^= 0x54;
        }

        return chars;
    }

    /**
     * XORs each char in place with a key picked by position modulo 5 from 126, 90, 38, 125 and 84,
     * so position 7 uses 38 and position 10 uses 126. Applying the same pass again restores the
     * input, and the caller's array is modified.
     */
    private static String decodeString(char[] str) {
        int i = 0;

        while (str.length > i) {
            int key;

            switch (i % 5) {
            case 0:
                key = 126;
                break;

            case 1:
                key = 90;
                break;

            case 2:
                key = 38;
                break;

            case 3:
                key = 125;
                break;

            default:
                key = 84;
                break;
            }

            str[i] ^= key;
            i++;
        }

        // intern makes equal results share one String instance.
        return (new String(str)).intern();
    }

    /**
     * Filled once by the static initializer with 26 strings; the code reads every index from 0 to
     * 25 as header names, header values, URL fragments and the method names compared in buildUrl,
     * buildParams and serialize.
     */
    private static final String[] literals;

    // Decodes the literal table and then the encoding table.
    static {
        // src first collects the 26 literal strings; once that table is complete, the same
        // variable is pointed at a fresh 256-slot array for encodeTable.
        String src[] = new String[26];
        String[] literalTable = null;
        int index = 0;
        String source = "";
        // state drives a one-way sequence: the default branch, taken first because state starts at
        // -1, stores slot 0, cases 0 to 24 store slots 1 to 25, and cases 25 to 280 store
        // encodeTable slots 0 to 255.
        int state = -1;
        decode:
        do {
            // Decoding happens before the switch, so the value stored in a pass is built from
            // source as it stood at the top of that pass.
            String decoded = decodeString(toKeyedChars(source));
            switch (state) {
            // Reached only on the first pass; no case sets state back to a negative value.
            default:
                src[index++] = decoded;
                source = "";
                state = 0;
                break;

            case 0:
                src[index++] = decoded;
                source = "";
                state = 1;
                break;

            case 1:
                src[index++] = decoded;
                source = "";
                state = 2;
                break;

            case 2:
                src[index++] = decoded;
                source = "";
                state = 3;
                break;

            case 3:
                src[index++] = decoded;
                source = "";
                state = 4;
                break;

            case 4:
                src[index++] = decoded;
                source = "";
                state = 5;
                break;

            case 5:
                src[index++] = decoded;
                source = "";
                state = 6;
                break;

            case 6:
                src[index++] = decoded;
                source = "";
                state = 7;
                break;

            case 7:
                src[index++] = decoded;
                source = "";
                state = 8;
                break;

            case 8:
                src[index++] = decoded;
                source = "";
                state = 9;
                break;

            case 9:
                src[index++] = decoded;
                source = "";
                state = 10;
                break;

            case 10:
                src[index++] = decoded;
                source = "";
                state = 11;
                break;

            case 11:
                src[index++] = decoded;
                source = "";
                state = 12;
                break;

            case 12:
                src[index++] = decoded;
                source = "";
                state = 13;
                break;

            case 13:
                src[index++] = decoded;
                source = "";
                state = 14;
                break;

            case 14:
                src[index++] = decoded;
                source = "";
                state = 15;
                break;

            case 15:
                src[index++] = decoded;
                source = "";
                state = 16;
                break;

            case 16:
                src[index++] = decoded;
                source = "";
                state = 17;
                break;

            case 17:
                src[index++] = decoded;
                source = "";
                state = 18;
                break;

            case 18:
                src[index++] = decoded;
                source = "";
                state = 19;
                break;

            case 19:
                src[index++] = decoded;
                source = "";
                state = 20;
                break;

            case 20:
                src[index++] = decoded;
                source = "";
                state = 21;
                break;

            case 21:
                src[index++] = decoded;
                source = "";
                state = 22;
                break;

            case 22:
                src[index++] = decoded;
                source = "";
                state = 23;
                break;

            case 23:
                src[index++] = decoded;
                source = "";
                state = 24;
                break;

            case 24:
                src[index++] = decoded;
                // Slot 25 completes the literal table; literalTable keeps it and index restarts at
                // 0 for the encoding table.
                literalTable = src;
                src = new String[256];
                index = 0;
                source = "";
                state = 25;
                break;

            case 25:
                src[index++] = decoded;
                source = "";
                state = 26;
                break;

            case 26:
                src[index++] = decoded;
                source = "";
                state = 27;
                break;

            case 27:
                src[index++] = decoded;
                source = "";
                state = 28;
                break;

            case 28:
                src[index++] = decoded;
                source = "";
                state = 29;
                break;

            case 29:
                src[index++] = decoded;
                source = "";
                state = 30;
                break;

            case 30:
                src[index++] = decoded;
                source = "";
                state = 31;
                break;

            case 31:
                src[index++] = decoded;
                source = "";
                state = 32;
                break;

            case 32:
                src[index++] = decoded;
                source = "";
                state = 33;
                break;

            case 33:
                src[index++] = decoded;
                source = "";
                state = 34;
                break;

            case 34:
                src[index++] = decoded;
                source = "";
                state = 35;
                break;

            case 35:
                src[index++] = decoded;
                source = "";
                state = 36;
                break;

            case 36:
                src[index++] = decoded;
                source = "";
                state = 37;
                break;

            case 37:
                src[index++] = decoded;
                source = "";
                state = 38;
                break;

            case 38:
                src[index++] = decoded;
                source = "";
                state = 39;
                break;

            case 39:
                src[index++] = decoded;
                source = "";
                state = 40;
                break;

            case 40:
                src[index++] = decoded;
                source = "";
                state = 41;
                break;

            case 41:
                src[index++] = decoded;
                source = "";
                state = 42;
                break;

            case 42:
                src[index++] = decoded;
                source = "";
                state = 43;
                break;

            case 43:
                src[index++] = decoded;
                source = "";
                state = 44;
                break;

            case 44:
                src[index++] = decoded;
                source = "";
                state = 45;
                break;

            case 45:
                src[index++] = decoded;
                source = "";
                state = 46;
                break;

            case 46:
                src[index++] = decoded;
                source = "";
                state = 47;
                break;

            case 47:
                src[index++] = decoded;
                source = "";
                state = 48;
                break;

            case 48:
                src[index++] = decoded;
                source = "";
                state = 49;
                break;

            case 49:
                src[index++] = decoded;
                source = "";
                state = 50;
                break;

            case 50:
                src[index++] = decoded;
                source = "";
                state = 51;
                break;

            case 51:
                src[index++] = decoded;
                source = "";
                state = 52;
                break;

            case 52:
                src[index++] = decoded;
                source = "";
                state = 53;
                break;

            case 53:
                src[index++] = decoded;
                source = "";
                state = 54;
                break;

            case 54:
                src[index++] = decoded;
                source = "";
                state = 55;
                break;

            case 55:
                src[index++] = decoded;
                source = "";
                state = 56;
                break;

            case 56:
                src[index++] = decoded;
                source = "";
                state = 57;
                break;

            case 57:
                src[index++] = decoded;
                source = "";
                state = 58;
                break;

            case 58:
                src[index++] = decoded;
                source = "";
                state = 59;
                break;

            case 59:
                src[index++] = decoded;
                source = "";
                state = 60;
                break;

            case 60:
                src[index++] = decoded;
                source = "";
                state = 61;
                break;

            case 61:
                src[index++] = decoded;
                source = "";
                state = 62;
                break;

            case 62:
                src[index++] = decoded;
                source = "";
                state = 63;
                break;

            case 63:
                src[index++] = decoded;
                source = "";
                state = 64;
                break;

            case 64:
                src[index++] = decoded;
                source = "";
                state = 65;
                break;

            case 65:
                src[index++] = decoded;
                source = "";
                state = 66;
                break;

            case 66:
                src[index++] = decoded;
                source = "";
                state = 67;
                break;

            case 67:
                src[index++] = decoded;
                source = "";
                state = 68;
                break;

            case 68:
                src[index++] = decoded;
                source = "";
                state = 69;
                break;

            case 69:
                src[index++] = decoded;
                source = "";
                state = 70;
                break;

            case 70:
                src[index++] = decoded;
                source = "";
                state = 71;
                break;

            case 71:
                src[index++] = decoded;
                source = "";
                state = 72;
                break;

            case 72:
                src[index++] = decoded;
                source = "";
                state = 73;
                break;

            case 73:
                src[index++] = decoded;
                source = "";
                state = 74;
                break;

            case 74:
                src[index++] = decoded;
                source = "";
                state = 75;
                break;

            case 75:
                src[index++] = decoded;
                source = "";
                state = 76;
                break;

            case 76:
                src[index++] = decoded;
                source = "";
                state = 77;
                break;

            case 77:
                src[index++] = decoded;
                source = "";
                state = 78;
                break;

            case 78:
                src[index++] = decoded;
                source = "";
                state = 79;
                break;

            case 79:
                src[index++] = decoded;
                source = "";
                state = 80;
                break;

            case 80:
                src[index++] = decoded;
                source = "";
                state = 81;
                break;

            case 81:
                src[index++] = decoded;
                source = "";
                state = 82;
                break;

            case 82:
                src[index++] = decoded;
                source = "";
                state = 83;
                break;

            case 83:
                src[index++] = decoded;
                source = "";
                state = 84;
                break;

            case 84:
                src[index++] = decoded;
                source = "";
                state = 85;
                break;

            case 85:
                src[index++] = decoded;
                source = "";
                state = 86;
                break;

            case 86:
                src[index++] = decoded;
                source = "";
                state = 87;
                break;

            case 87:
                src[index++] = decoded;
                source = "";
                state = 88;
                break;

            case 88:
                src[index++] = decoded;
                source = "";
                state = 89;
                break;

            case 89:
                src[index++] = decoded;
                source = "";
                state = 90;
                break;

            case 90:
                src[index++] = decoded;
                source = "";
                state = 91;
                break;

            case 91:
                src[index++] = decoded;
                source = "";
                state = 92;
                break;

            case 92:
                src[index++] = decoded;
                source = "";
                state = 93;
                break;

            case 93:
                src[index++] = decoded;
                source = "";
                state = 94;
                break;

            case 94:
                src[index++] = decoded;
                source = "";
                state = 95;
                break;

            case 95:
                src[index++] = decoded;
                source = "";
                state = 96;
                break;

            case 96:
                src[index++] = decoded;
                source = "";
                state = 97;
                break;

            case 97:
                src[index++] = decoded;
                source = "";
                state = 98;
                break;

            case 98:
                src[index++] = decoded;
                source = "";
                state = 99;
                break;

            case 99:
                src[index++] = decoded;
                source = "";
                state = 100;
                break;

            case 100:
                src[index++] = decoded;
                source = "";
                state = 101;
                break;

            case 101:
                src[index++] = decoded;
                source = "";
                state = 102;
                break;

            case 102:
                src[index++] = decoded;
                source = "";
                state = 103;
                break;

            case 103:
                src[index++] = decoded;
                source = "";
                state = 104;
                break;

            case 104:
                src[index++] = decoded;
                source = "";
                state = 105;
                break;

            case 105:
                src[index++] = decoded;
                source = "";
                state = 106;
                break;

            case 106:
                src[index++] = decoded;
                source = "";
                state = 107;
                break;

            case 107:
                src[index++] = decoded;
                source = "";
                state = 108;
                break;

            case 108:
                src[index++] = decoded;
                source = "";
                state = 109;
                break;

            case 109:
                src[index++] = decoded;
                source = "";
                state = 110;
                break;

            case 110:
                src[index++] = decoded;
                source = "";
                state = 111;
                break;

            case 111:
                src[index++] = decoded;
                source = "";
                state = 112;
                break;

            case 112:
                src[index++] = decoded;
                source = "";
                state = 113;
                break;

            case 113:
                src[index++] = decoded;
                source = "";
                state = 114;
                break;

            case 114:
                src[index++] = decoded;
                source = "";
                state = 115;
                break;

            case 115:
                src[index++] = decoded;
                source = "";
                state = 116;
                break;

            case 116:
                src[index++] = decoded;
                source = "";
                state = 117;
                break;

            case 117:
                src[index++] = decoded;
                source = "";
                state = 118;
                break;

            case 118:
                src[index++] = decoded;
                source = "";
                state = 119;
                break;

            case 119:
                src[index++] = decoded;
                source = "";
                state = 120;
                break;

            case 120:
                src[index++] = decoded;
                source = "";
                state = 121;
                break;

            case 121:
                src[index++] = decoded;
                source = "";
                state = 122;
                break;

            case 122:
                src[index++] = decoded;
                source = "";
                state = 123;
                break;

            case 123:
                src[index++] = decoded;
                source = "";
                state = 124;
                break;

            case 124:
                src[index++] = decoded;
                source = "";
                state = 125;
                break;

            case 125:
                src[index++] = decoded;
                source = "";
                state = 126;
                break;

            case 126:
                src[index++] = decoded;
                source = "";
                state = 127;
                break;

            case 127:
                src[index++] = decoded;
                source = "";
                state = 128;
                break;

            case 128:
                src[index++] = decoded;
                source = "";
                state = 129;
                break;

            case 129:
                src[index++] = decoded;
                source = "";
                state = 130;
                break;

            case 130:
                src[index++] = decoded;
                source = "";
                state = 131;
                break;

            case 131:
                src[index++] = decoded;
                source = "";
                state = 132;
                break;

            case 132:
                src[index++] = decoded;
                source = "";
                state = 133;
                break;

            case 133:
                src[index++] = decoded;
                source = "";
                state = 134;
                break;

            case 134:
                src[index++] = decoded;
                source = "";
                state = 135;
                break;

            case 135:
                src[index++] = decoded;
                source = "";
                state = 136;
                break;

            case 136:
                src[index++] = decoded;
                source = "";
                state = 137;
                break;

            case 137:
                src[index++] = decoded;
                source = "";
                state = 138;
                break;

            case 138:
                src[index++] = decoded;
                source = "";
                state = 139;
                break;

            case 139:
                src[index++] = decoded;
                source = "";
                state = 140;
                break;

            case 140:
                src[index++] = decoded;
                source = "";
                state = 141;
                break;

            case 141:
                src[index++] = decoded;
                source = "";
                state = 142;
                break;

            case 142:
                src[index++] = decoded;
                source = "";
                state = 143;
                break;

            case 143:
                src[index++] = decoded;
                source = "";
                state = 144;
                break;

            case 144:
                src[index++] = decoded;
                source = "";
                state = 145;
                break;

            case 145:
                src[index++] = decoded;
                source = "";
                state = 146;
                break;

            case 146:
                src[index++] = decoded;
                source = "";
                state = 147;
                break;

            case 147:
                src[index++] = decoded;
                source = "";
                state = 148;
                break;

            case 148:
                src[index++] = decoded;
                source = "";
                state = 149;
                break;

            case 149:
                src[index++] = decoded;
                source = "";
                state = 150;
                break;

            case 150:
                src[index++] = decoded;
                source = "";
                state = 151;
                break;

            case 151:
                src[index++] = decoded;
                source = "";
                state = 152;
                break;

            case 152:
                src[index++] = decoded;
                source = "";
                state = 153;
                break;

            case 153:
                src[index++] = decoded;
                source = "";
                state = 154;
                break;

            case 154:
                src[index++] = decoded;
                source = "";
                state = 155;
                break;

            case 155:
                src[index++] = decoded;
                source = "";
                state = 156;
                break;

            case 156:
                src[index++] = decoded;
                source = "";
                state = 157;
                break;

            case 157:
                src[index++] = decoded;
                source = "";
                state = 158;
                break;

            case 158:
                src[index++] = decoded;
                source = "";
                state = 159;
                break;

            case 159:
                src[index++] = decoded;
                source = "";
                state = 160;
                break;

            case 160:
                src[index++] = decoded;
                source = "";
                state = 161;
                break;

            case 161:
                src[index++] = decoded;
                source = "";
                state = 162;
                break;

            case 162:
                src[index++] = decoded;
                source = "";
                state = 163;
                break;

            case 163:
                src[index++] = decoded;
                source = "";
                state = 164;
                break;

            case 164:
                src[index++] = decoded;
                source = "";
                state = 165;
                break;

            case 165:
                src[index++] = decoded;
                source = "";
                state = 166;
                break;

            case 166:
                src[index++] = decoded;
                source = "";
                state = 167;
                break;

            case 167:
                src[index++] = decoded;
                source = "";
                state = 168;
                break;

            case 168:
                src[index++] = decoded;
                source = "";
                state = 169;
                break;

            case 169:
                src[index++] = decoded;
                source = "";
                state = 170;
                break;

            case 170:
                src[index++] = decoded;
                source = "";
                state = 171;
                break;

            case 171:
                src[index++] = decoded;
                source = "";
                state = 172;
                break;

            case 172:
                src[index++] = decoded;
                source = "";
                state = 173;
                break;

            case 173:
                src[index++] = decoded;
                source = "";
                state = 174;
                break;

            case 174:
                src[index++] = decoded;
                source = "";
                state = 175;
                break;

            case 175:
                src[index++] = decoded;
                source = "";
                state = 176;
                break;

            case 176:
                src[index++] = decoded;
                source = "";
                state = 177;
                break;

            case 177:
                src[index++] = decoded;
                source = "";
                state = 178;
                break;

            case 178:
                src[index++] = decoded;
                source = "";
                state = 179;
                break;

            case 179:
                src[index++] = decoded;
                source = "";
                state = 180;
                break;

            case 180:
                src[index++] = decoded;
                source = "";
                state = 181;
                break;

            case 181:
                src[index++] = decoded;
                source = "";
                state = 182;
                break;

            case 182:
                src[index++] = decoded;
                source = "";
                state = 183;
                break;

            case 183:
                src[index++] = decoded;
                source = "";
                state = 184;
                break;

            case 184:
                src[index++] = decoded;
                source = "";
                state = 185;
                break;

            case 185:
                src[index++] = decoded;
                source = "";
                state = 186;
                break;

            case 186:
                src[index++] = decoded;
                source = "";
                state = 187;
                break;

            case 187:
                src[index++] = decoded;
                source = "";
                state = 188;
                break;

            case 188:
                src[index++] = decoded;
                source = "";
                state = 189;
                break;

            case 189:
                src[index++] = decoded;
                source = "";
                state = 190;
                break;

            case 190:
                src[index++] = decoded;
                source = "";
                state = 191;
                break;

            case 191:
                src[index++] = decoded;
                source = "";
                state = 192;
                break;

            case 192:
                src[index++] = decoded;
                source = "";
                state = 193;
                break;

            case 193:
                src[index++] = decoded;
                source = "";
                state = 194;
                break;

            case 194:
                src[index++] = decoded;
                source = "";
                state = 195;
                break;

            case 195:
                src[index++] = decoded;
                source = "";
                state = 196;
                break;

            case 196:
                src[index++] = decoded;
                source = "";
                state = 197;
                break;

            case 197:
                src[index++] = decoded;
                source = "";
                state = 198;
                break;

            case 198:
                src[index++] = decoded;
                source = "";
                state = 199;
                break;

            case 199:
                src[index++] = decoded;
                source = "";
                state = 200;
                break;

            case 200:
                src[index++] = decoded;
                source = "";
                state = 201;
                break;

            case 201:
                src[index++] = decoded;
                source = "";
                state = 202;
                break;

            case 202:
                src[index++] = decoded;
                source = "";
                state = 203;
                break;

            case 203:
                src[index++] = decoded;
                source = "";
                state = 204;
                break;

            case 204:
                src[index++] = decoded;
                source = "";
                state = 205;
                break;

            case 205:
                src[index++] = decoded;
                source = "";
                state = 206;
                break;

            case 206:
                src[index++] = decoded;
                source = "";
                state = 207;
                break;

            case 207:
                src[index++] = decoded;
                source = "";
                state = 208;
                break;

            case 208:
                src[index++] = decoded;
                source = "";
                state = 209;
                break;

            case 209:
                src[index++] = decoded;
                source = "";
                state = 210;
                break;

            case 210:
                src[index++] = decoded;
                source = "";
                state = 211;
                break;

            case 211:
                src[index++] = decoded;
                source = "";
                state = 212;
                break;

            case 212:
                src[index++] = decoded;
                source = "";
                state = 213;
                break;

            case 213:
                src[index++] = decoded;
                source = "";
                state = 214;
                break;

            case 214:
                src[index++] = decoded;
                source = "";
                state = 215;
                break;

            case 215:
                src[index++] = decoded;
                source = "";
                state = 216;
                break;

            case 216:
                src[index++] = decoded;
                source = "";
                state = 217;
                break;

            case 217:
                src[index++] = decoded;
                source = "";
                state = 218;
                break;

            case 218:
                src[index++] = decoded;
                source = "";
                state = 219;
                break;

            case 219:
                src[index++] = decoded;
                source = "";
                state = 220;
                break;

            case 220:
                src[index++] = decoded;
                source = "";
                state = 221;
                break;

            case 221:
                src[index++] = decoded;
                source = "";
                state = 222;
                break;

            case 222:
                src[index++] = decoded;
                source = "";
                state = 223;
                break;

            case 223:
                src[index++] = decoded;
                source = "";
                state = 224;
                break;

            case 224:
                src[index++] = decoded;
                source = "";
                state = 225;
                break;

            case 225:
                src[index++] = decoded;
                source = "";
                state = 226;
                break;

            case 226:
                src[index++] = decoded;
                source = "";
                state = 227;
                break;

            case 227:
                src[index++] = decoded;
                source = "";
                state = 228;
                break;

            case 228:
                src[index++] = decoded;
                source = "";
                state = 229;
                break;

            case 229:
                src[index++] = decoded;
                source = "";
                state = 230;
                break;

            case 230:
                src[index++] = decoded;
                source = "";
                state = 231;
                break;

            case 231:
                src[index++] = decoded;
                source = "";
                state = 232;
                break;

            case 232:
                src[index++] = decoded;
                source = "";
                state = 233;
                break;

            case 233:
                src[index++] = decoded;
                source = "";
                state = 234;
                break;

            case 234:
                src[index++] = decoded;
                source = "";
                state = 235;
                break;

            case 235:
                src[index++] = decoded;
                source = "";
                state = 236;
                break;

            case 236:
                src[index++] = decoded;
                source = "";
                state = 237;
                break;

            case 237:
                src[index++] = decoded;
                source = "";
                state = 238;
                break;

            case 238:
                src[index++] = decoded;
                source = "";
                state = 239;
                break;

            case 239:
                src[index++] = decoded;
                source = "";
                state = 240;
                break;

            case 240:
                src[index++] = decoded;
                source = "";
                state = 241;
                break;

            case 241:
                src[index++] = decoded;
                source = "";
                state = 242;
                break;

            case 242:
                src[index++] = decoded;
                source = "";
                state = 243;
                break;

            case 243:
                src[index++] = decoded;
                source = "";
                state = 244;
                break;

            case 244:
                src[index++] = decoded;
                source = "";
                state = 245;
                break;

            case 245:
                src[index++] = decoded;
                source = "";
                state = 246;
                break;

            case 246:
                src[index++] = decoded;
                source = "";
                state = 247;
                break;

            case 247:
                src[index++] = decoded;
                source = "";
                state = 248;
                break;

            case 248:
                src[index++] = decoded;
                source = "";
                state = 249;
                break;

            case 249:
                src[index++] = decoded;
                source = "";
                state = 250;
                break;

            case 250:
                src[index++] = decoded;
                source = "";
                state = 251;
                break;

            case 251:
                src[index++] = decoded;
                source = "";
                state = 252;
                break;

            case 252:
                src[index++] = decoded;
                source = "";
                state = 253;
                break;

            case 253:
                src[index++] = decoded;
                source = "";
                state = 254;
                break;

            case 254:
                src[index++] = decoded;
                source = "";
                state = 255;
                break;

            case 255:
                src[index++] = decoded;
                source = "";
                state = 256;
                break;

            case 256:
                src[index++] = decoded;
                source = "";
                state = 257;
                break;

            case 257:
                src[index++] = decoded;
                source = "";
                state = 258;
                break;

            case 258:
                src[index++] = decoded;
                source = "";
                state = 259;
                break;

            case 259:
                src[index++] = decoded;
                source = "";
                state = 260;
                break;

            case 260:
                src[index++] = decoded;
                source = "";
                state = 261;
                break;

            case 261:
                src[index++] = decoded;
                source = "";
                state = 262;
                break;

            case 262:
                src[index++] = decoded;
                source = "";
                state = 263;
                break;

            case 263:
                src[index++] = decoded;
                source = "";
                state = 264;
                break;

            case 264:
                src[index++] = decoded;
                source = "";
                state = 265;
                break;

            case 265:
                src[index++] = decoded;
                source = "";
                state = 266;
                break;

            case 266:
                src[index++] = decoded;
                source = "";
                state = 267;
                break;

            case 267:
                src[index++] = decoded;
                source = "";
                state = 268;
                break;

            case 268:
                src[index++] = decoded;
                source = "";
                state = 269;
                break;

            case 269:
                src[index++] = decoded;
                source = "";
                state = 270;
                break;

            case 270:
                src[index++] = decoded;
                source = "";
                state = 271;
                break;

            case 271:
                src[index++] = decoded;
                source = "";
                state = 272;
                break;

            case 272:
                src[index++] = decoded;
                source = "";
                state = 273;
                break;

            case 273:
                src[index++] = decoded;
                source = "";
                state = 274;
                break;

            case 274:
                src[index++] = decoded;
                source = "";
                state = 275;
                break;

            case 275:
                src[index++] = decoded;
                source = "";
                state = 276;
                break;

            case 276:
                src[index++] = decoded;
                source = "";
                state = 277;
                break;

            case 277:
                src[index++] = decoded;
                source = "";
                state = 278;
                break;

            case 278:
                src[index++] = decoded;
                source = "";
                state = 279;
                break;

            case 279:
                src[index++] = decoded;
                source = "";
                state = 280;
                break;

            case 280:
                src[index++] = decoded;
                // Case 280 fills encodeTable slot 255, the last of 256, and leaves through the
                // decode label; no other case exits, so the loop makes 282 passes, 26 for literals
                // and 256 for encodeTable.
                break decode;
            }
        } while (true);

        // Both static finals are assigned only after the loop finishes, and field initialisers
        // such as method and extraSuffix read literals[0] and literals[1], so this block must
        // complete before any constructor runs, which class initialisation ensures.
        literals = literalTable;
        encodeTable = src;
    }
}
