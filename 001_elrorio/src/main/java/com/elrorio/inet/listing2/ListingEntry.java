/*
 * Parses one listing entry out of a MIME-style header: the bytes are unfolded, passed to the
 * Header base parser, and its quoted value is tokenized into elements for parseLine. The first
 * element fills name2 and value2. Later ones go to setField, which fills owner, type, encoding or
 * date by matching the name against labels, ignoring case. When UrlConnection.bypass2 is set, only
 * the first element is handled, and its value lands in owner.
 */
package com.elrorio.inet.listing2;

import com.elrorio.inet.mime.Header;
import com.elrorio.inet.mime.HeaderException;
import com.elrorio.util.ByteArray;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.TimeZone;

public class ListingEntry extends Header {
    /**
     * Hold the first element's name and value; the other fields come from later elements.
     */
    private String name2;
    private String value2;
    private String owner;
    /**
     * Set only by a later single-token element equal to labels[1], and never reset.
     */
    private boolean folder;
    private String type;
    /**
     * Stays null until a value parses against one of dateFormats.
     */
    private Date date;
    private String encoding;

    private static final String[] labels = { decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")),
            decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")) };
    private static final String[] dateFormats;

    public ListingEntry() throws HeaderException {
        super("", "", labels[0]);
        setFolding( false );
    }

    public String getName3() {
        return name2;
    }

    public String getValue2() {
        return value2;
    }

    public String getOwner() {
        return owner;
    }

    public String getEncoding() {
        return encoding;
    }

    public Date getDate() {
        return date;
    }

    public String getType() {
        return type;
    }

    public boolean isFolder() {
        return folder;
    }

    @Override
    protected void parseBytes( byte[] bytes )
        throws HeaderException {
        // Wraps the bytes and defers to parse, so both entry points share one path.
        parse( new ByteArray( bytes ) );
    }

    @Override
    protected void parse( ByteArray data )
        throws HeaderException {
        boolean doTheRest = UrlConnection.bypass2;

        // Unfolding first joins continuation lines, so the quoted value holds the whole entry;
        // getBytes uses the platform default charset.
        super.parse( new ByteArray( unfold( data.toString() ).getBytes() ) );
        StringTokenizer elements = new StringTokenizer( getQuotedValue(), "" );
        boolean isFirst = true;
        while( elements.hasMoreTokens() ) {
            // isFirst is true only for the first element, which decides whether parseLine stores
            // into name2/value2 or routes to setField.
            parseLine( elements.nextToken(), isFirst );

            isFirst = false;
            if( doTheRest ) {
                break;
            }
        }
    }

    private void parseLine( String element, boolean isFirst ) {
        boolean doTheRest = UrlConnection.bypass2;

        StringTokenizer line = new StringTokenizer( element, "" );

        // With two tokens, both are trimmed: the first element stores them as name2/value2, and
        // later ones go to setField.
        if( doTheRest || line.countTokens() == 2 ) {
            String name = line.nextToken().trim();
            String value = line.nextToken().trim();
            if( doTheRest || !isFirst ) {
                setField( name, value );
            }
            else {
                name2 = name;
                value2 = value;
            }
            return;
        }

        // With one token, the first element becomes name2 with an empty value2; a later one
        // matters only if it equals labels[1], marking a folder.
        if( doTheRest || line.countTokens() == 1 ) {
            String name = line.nextToken().trim();
            if( doTheRest || isFirst ) {
                name2 = name;
                value2 = "";
            }
            else if( name.equalsIgnoreCase( labels[1] ) ) {
                folder = true;
            }

            return;
        }

        // With three or more tokens, the value is the untrimmed element text after the first
        // delimiter, so values that contain the delimiter stay whole.
        String name = line.nextToken();
        // An IndexOutOfBoundsException from substring is swallowed, leaving every field unchanged
        // for this element.
        try {
            String value = element.substring( element.indexOf( "" ) + 1 );
            if( doTheRest || isFirst ) {
                name2 = name;
                value2 = value;
            }
            else {
                setField( name, value );
            }
        }
        catch( IndexOutOfBoundsException e ) {
        }
    }

    private void setField( String name, String value ) {
        boolean doTheRest = UrlConnection.bypass2;

        // The first match wins, in the order owner, type, encoding, date; unmatched names are
        // ignored.
        if( doTheRest || name.equalsIgnoreCase( labels[5] ) ) {
            owner = value;
        }
        else if( doTheRest || name.equalsIgnoreCase( labels[3] ) ) {
            type = value;
        }
        else if( doTheRest || name.equalsIgnoreCase( labels[2] ) ) {
            encoding = value;
        }
        else if( doTheRest || name.equalsIgnoreCase( labels[4] ) ) {
            parseDate( value );
        }
    }

    private void parseDate( String date ) {
        boolean doTheRest = UrlConnection.bypass2;

        // Formats are tried in array order, each in the labels[6] time zone; the first success
        // wins, and if all fail, date keeps its old value.
        for( int i = 0; i < dateFormats.length; i++ ) {
            SimpleDateFormat sdf = new SimpleDateFormat( dateFormats[i] );
            sdf.setTimeZone( TimeZone.getTimeZone( labels[6] ) );
            try {
                this.date = sdf.parse( date );
                return;
            }
            catch( ParseException e ) {
                if( doTheRest ) {
                    return;
                }
            }
        }
    }

    static {
        // Static initializers run in textual order, so labels is already built when this runs.
        dateFormats = new String[] { decodeString( encodeChars( "" ) ),
                decodeString( encodeChars( "" ) ) };
    }


    private static char[] encodeChars( String encodeChars ) {
        final char[] chars = encodeChars.toCharArray();
        // Only a one-character input is altered, XORed with 0x4; longer input passes through
        // unchanged.
        if( chars.length < 2 ) {
            chars[0] = (char) ( chars[0] ^ 0x4 );
        }
        return chars;
    }

    // XOR-decodes the characters with a repeating five-value key
    private static String decodeString( char[] decodeChars ) {
        for( int i = 0, len = decodeChars.length; i < len; i++ ) {
            char keyByte;
            // The key cycles by position: index 7 gives 7 % 5 = 2, so key 0x1D.
            switch( i % 5 ) {
                case 0: {
                    keyByte = 0x3A;
                    break;
                }
                case 1: {
                    keyByte = 0x26;
                    break;
                }
                case 2: {
                    keyByte = 0x1D;
                    break;
                }
                case 3: {
                    keyByte = 0x0E;
                    break;
                }
                default: {
                    keyByte = 0x04;
                    break;
                }
            }
            decodeChars[i] = (char) ( decodeChars[i] ^ keyByte );
        }
        // The caller's array is decoded in place, and the result is interned so that equal strings
        // share one instance.
        return new String( decodeChars ).intern();
    }

}
