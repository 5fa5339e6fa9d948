package com.elrorio.inet.listing;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Parser for Unix style directory listings.
 **/
public class UnixListingParser implements ListingParser {
    private static final String[] monthNames = new String[] {
        decode(decode("")),
        decode(decode("")),
        decode(decode("")),
        decode(decode("")),
        decode(decode("")),
        decode(decode("")),
        decode(decode("")),
        decode(decode("")),
        decode(decode("")),
        decode(decode("")),
        decode(decode("")),
        decode(decode("")),
    };

    private Locale locale = Locale.US;
    private static final int    MONTHS_PER_YEAR = 12;
    private static final int    DAYS_PER_WEEK   = 7;

    /**
     * Parses the input stream and returns an enumeration of {@link FileListingEntry}
     * objects. Lines that cannot be parsed are skipped.
     * 
     * @param aStream the {@link BufferedReader} containing the data.
     * @return an enumeration of FileListingEntry objects.
     * @exception IOException when an I/O error occurs.
     */
    public Enumeration readEntries(BufferedReader aStream) throws IOException {
        Vector      lResult = new Vector();
        String      lLine  = "";

        while ((lLine = aStream.readLine()) != null){
            FileListingEntry    lEntry = parseLine(lLine);
            if (lEntry != null)
                lResult.addElement(lEntry);
        }

        return lResult.elements();
    }

    /**
     * Parses the listing entry date and timestamp. If the given timezone is
     * not <b>null</b>, it is used for parsing; otherwise the default timezone is used.
     * Dates lying in the future are moved back by one year.
     *
     * @param aListingEntry    file entry to parse the date from.
     * @param aDefaultTimeZone server default timezone for parsing date.
     * @param aLocale locale to assume while parsing dates.
     * @return the {@link Date} parsed from the entry.
     * @exception ParseException if unable to parse the entry date.
     */
    public Date parseDate(FileListingEntry aListingEntry, TimeZone aDefaultTimeZone, Locale aLocale)
        throws ParseException
    {
        Date            lDate       = null;
        SimpleDateFormat lDateFormat = null;

        try {
            if (aLocale != null) {
                lDateFormat = new SimpleDateFormat(strings[5], aLocale);
            } else {
                lDateFormat = new SimpleDateFormat(strings[5], Locale.US);
            }

            if (aDefaultTimeZone != null) {
                lDateFormat.setTimeZone(aDefaultTimeZone);
            }

            Date            lPreviousDate = lDateFormat.parse(aListingEntry.getDate() + " " + aListingEntry.getTime());
            Calendar        lDateCalendar = new GregorianCalendar();
            int             lThisYear     = lDateCalendar.get(Calendar.YEAR);

            lDateCalendar.setTime(lPreviousDate);
            lDateCalendar.set(Calendar.YEAR, lThisYear);
            lPreviousDate = lDateCalendar.getTime();

            lDate = rollBackYearIfFuture(lPreviousDate, lDateCalendar, lThisYear);
            return lDate;
        }

        // Alternate format
        catch(ParseException aSuppressedException) {
            if (aLocale != null) {
                lDate = new SimpleDateFormat(strings[6], aLocale).parse(aListingEntry.getDate() + " " + aListingEntry.getTime());
            } else {
                lDate = new SimpleDateFormat(strings[6], Locale.US).parse(aListingEntry.getDate() + " " + aListingEntry.getTime());
            }

            return lDate;
        }
    }

    // Moves the date to the given year minus one when its month lies after the current month.
    private Date rollBackMonth(Date lPreviousDate, int lThisYear)
    {
        Calendar            lThisMonth = Calendar.getInstance();
        lThisMonth.setTime(new Date());
        Calendar            lDateCalendar = Calendar.getInstance();
        lDateCalendar.setTime(lPreviousDate);

        int                 lMonth = lDateCalendar.get(Calendar.MONTH);
        int             lMonthNow  = lThisMonth.get(Calendar.MONTH);

        if (lMonth > lMonthNow)
        {
            lDateCalendar.set(Calendar.YEAR, lThisYear-1);
            lPreviousDate = lDateCalendar.getTime();
        }
        return lPreviousDate;

    }
    private Date rollBackYearIfFuture(Date lPreviousDate, Calendar lDateCalendar, int lThisYear)
    {
        Calendar        lThisDate = Calendar.getInstance();
        lThisDate.setTime(new Date());

        if (lPreviousDate.after(new Date()))
        {
            lDateCalendar.set(Calendar.YEAR, lThisYear-1);
            lPreviousDate = lDateCalendar.getTime();
        }
        return lPreviousDate;
    }

    /**
     * Same as the other method but assumes default timezone.
     *
     * @param aListingEntry the file entry whose date will be parsed.
     * @return the {@link Date} file entry last modified date.
     * @exception ParseException if unable to parse the entry date.
     */
    public Date parseDate(FileListingEntry aListingEntry) throws ParseException {
        return parseDate(aListingEntry, null, null);
    }

    /** 
     * Check a listing line to see if its sixth token looks like a month name.
     * 
     * @param aString string that has to be checked wheather it has a month token in it or not.
     * @return <b>true</b> on success, <b>false</b> otherwise.
     */
    private boolean isMonthLine(String aString)
    {
        int         i=0;
        try {
            StringTokenizer st = new StringTokenizer(aString);
            while (i<5)
            {
                st.nextToken();
                i++;
            }
            String      lCheckString = st.nextToken().toLowerCase();
            if ( lCheckString.length() != 3)
                return false;
            if (isMonthName(lCheckString))
                return true;
            else
                return false;
        }
        catch (Exception e)
        {
            return false;
        }

    }
    /** 
     * Check a listing line token to see if it matches a month name of the configured locale.
     * 
     * @param aCheckMonth token of month.
     * @return <b>true</b> if aCheckMonth does indeed resemble a (local) month-name.
     * Otherwise, <b>false</b> is returned.
     */
    private boolean isMonthName(String aCheckMonth) {
        boolean  result = false;
        Calendar    lCalMon = Calendar.getInstance();
        String      lMask = strings[7];
        SimpleDateFormat    lFormat = new SimpleDateFormat(lMask, this.locale);
        lCalMon.set(Calendar.DATE, 1);
        for (var i = 0; i < MONTHS_PER_YEAR; i++)
        {
            lCalMon.set(Calendar.MONTH, i);
            Date lCurrentMonth = lCalMon.getTime();
            String  lCurrentStringMonth = lFormat.format(lCurrentMonth);
            if (aCheckMonth.equalsIgnoreCase(lCurrentStringMonth))
            {
                result = true;
                break;
            }
        }

        return result;
    }

    private boolean hasEnoughTokens(String aString)
    {
        StringTokenizer st = new StringTokenizer(aString, " ",false);
        return (st.countTokens() >= 8);
    }

    /**
     * Parses a Unix listing line.
     *
     * @param aLine line to parse.
     * @return the {@link FileListingEntry} parsed from the line, or <b>null</b>
     * if the line cannot be parsed.
     */
    public FileListingEntry parseLine(String aLine) {
        try {
            if (!hasEnoughTokens(aLine)) {
                return null;
            }

	        java.io.StringReader lReader = new java.io.StringReader(aLine);

            String lPermission = readToken(lReader);
            readToken(lReader);
            String lOwner   = readToken(lReader);
            String lGroup   = readToken(lReader);
            long   lSize = readSize(lReader);
            ListingDate         lDate = readDate(lReader);
            String lName = readRest(lReader, isSymbolicLink(lPermission));
            String lLinkTarget = readRest(lReader, false);

            return new FileListingEntry(lName,
                                        lSize,
                                        lOwner,
                                        lGroup,
                                        lPermission,
                                                        lDate.getDate(),
                                        lDate.format(strings[3]),
                                                        this.isDirectory(lPermission),
                                                        this.isSymbolicLink(lPermission),
                                        lLinkTarget,
                                        0,
                                                        aLine,
                                                        lDate.isDateOnly());
        }
	    catch (Exception aException) {
            aException.printStackTrace();
	        return null;
	    }
    }

    /** Skips whitespace and returns the first other character read. */
    private char readNonSpace(java.io.StringReader aReader) throws Exception {
        int c;
        while ((c = aReader.read()) != -1)
            if (!Character.isWhitespace((char)c))
                return (char)c;
        return (char)c;
    }

    private String readToken(java.io.StringReader aReader) throws Exception {
        StringBuffer buffer = new StringBuffer();
        int c;
        buffer.append(readNonSpace(aReader));
        while ((c = aReader.read()) != -1)
            if (Character.isWhitespace((char)c))
                break;
            else
                buffer.append((char)c);
        return buffer.toString();
    }

    private long readSize(java.io.StringReader aReader) throws Exception {
        StringBuffer buffer = new StringBuffer();
        int c;
        buffer.append(readNonSpace(aReader));
        while ((c = aReader.read()) != -1)
            if (Character.isWhitespace((char)c))
                break;
            else
                buffer.append((char)c);
        if (c == -1)
            throw new Exception(strings[2]);
        return Long.parseLong(buffer.toString());
    }

    private String readRest(java.io.StringReader aReader, boolean aHasArrow) throws Exception {
        StringBuffer buffer = new StringBuffer();
        int c;
        while ((c = aReader.read()) != -1) {
            buffer.append((char)c);
            if (aHasArrow) {
                // stop once the buffer ends with the link separator
                if (buffer.length() >= 4 && buffer.lastIndexOf(strings[9]) == buffer.length() - 4)
                    break;
            }
        }
        return buffer.toString();
    }

    private ListingDate readDate(java.io.StringReader aReader) throws Exception {
        var month = readToken(aReader);
        var day = readToken(aReader);
        var timeOrYear = readToken(aReader);
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.MONTH, monthIndex(month));
        cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
        int colonAt = timeOrYear.indexOf(':');
        String pattern;
        boolean dateOnly = true;
        if (colonAt == -1) {
            cal.set(Calendar.YEAR, Integer.parseInt(timeOrYear));
            pattern = strings[1];
        } else {
            cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeOrYear.substring(0, colonAt)));
            cal.set(Calendar.MINUTE, Integer.parseInt(timeOrYear.substring(colonAt + 1)));
            pattern = strings[0];
            dateOnly = false;
        }
        return new ListingDate(this, cal.getTime(), pattern, dateOnly);
    }

    private int monthIndex(String aMonth) throws Exception {
        aMonth = aMonth.toUpperCase();
        for (int i = 0; i < monthNames.length; i++)
            if (monthNames[i].equals(aMonth))
                return i;
        throw new Exception(strings[8] + aMonth);
    }

    private boolean isDirectory(String aPermission) {
        return aPermission.startsWith("");
    }

    private boolean isSymbolicLink(String aPermission){
        return aPermission.startsWith("");
    }


    public Date parseDate(String aString) throws ParseException {
        Date lRet = null;
        try {
            SimpleDateFormat lDateFormat = new SimpleDateFormat(strings[4], Locale.US);

            lRet = lDateFormat.parse(aString);

            Calendar lCalendar = Calendar.getInstance();
            lCalendar.setTime(lRet);
            int lThisYear = Calendar.getInstance().get(Calendar.YEAR);
            lCalendar.set(Calendar.YEAR, lThisYear);

            lRet = lCalendar.getTime();
            lRet = rollBackYearIfFuture(lRet, lCalendar, lThisYear);
        }
        catch (ParseException aException)
        {
            SimpleDateFormat lDateFormat = new SimpleDateFormat(strings[0], Locale.US);

            lRet = lDateFormat.parse(aString);

            Calendar lCalendar = Calendar.getInstance();
            lCalendar.setTime(lRet);
            int lThisYear = Calendar.getInstance().get(Calendar.YEAR);
            lCalendar.set(Calendar.YEAR, lThisYear);

            lRet = lCalendar.getTime();
            lRet = rollBackYearIfFuture(lRet, lCalendar, lThisYear);
        }
        return lRet;
    }

    public void setLocale(Locale aLocale) {
        this.locale = aLocale;
    }
    private static final String[]   strings = {
        decode(decode("")),
        decode(decode("")),
        decode(decode("")),
        decode(decode("")),
        decode(decode("")),
        decode(decode("")),
        decode(decode("")),
        decode(decode("")),
        decode(decode("")),
        decode(decode(""))
    };

    private static char[] decode(String aString) {
        char[] lChars = aString.toCharArray();

        if (lChars.length < 2) {
            lChars[0] ^= 0x68;
        }

        return lChars;
    }

    private static String decode(char[] aChars) {
        char[] lChars = aChars;

        for (int j = 0, lLength = lChars.length; j < lLength; ++j) {
            char lChar = lChars[j];
            String lStr = "]sw[h";

            lChars[j] = (char)(lChar ^ lStr.charAt(j % 5));
        }

        return new String(lChars).intern();
    }

}
