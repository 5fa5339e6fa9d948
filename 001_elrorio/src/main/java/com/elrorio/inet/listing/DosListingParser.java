package com.elrorio.inet.listing;

import java.io.BufferedReader;
import java.io.IOException;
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
 * Utility class that parses listing entries split into whitespace separated tokens.
 **/
public class DosListingParser implements ListingParser {

    /**
     * Parses the input stream and returns an enumeration of {@link FileListingEntry}
     * objects. Lines that cannot be parsed are skipped.
     *
     * @param aStream the {@link BufferedReader} containing the listing data.
     * @return an enumeration of {@link FileListingEntry} objects.
     * @exception java.io.IOException when an I/O exception occurs.
     */
    public Enumeration readEntries(BufferedReader aStream) throws IOException {
        Vector        v = new Vector();
        String        line = "";

        while ((line = aStream.readLine()) != null) {
            FileListingEntry fle = parseLine(line);
            if (fle != null)
                v.add(fle);
        }

        return v.elements();
    }

    /**
     * Parses the listing entry date and timestamp. If the given timezone is
     * not <b>null</b>, it is used for parsing; otherwise the default timezone is used.
     *
     * @param aListingEntry    file entry to parse the date from.
     * @param aDefaultTimeZone server default timezone for parsing date.
     * @param aLocale locale to assume while parsing dates.
     * @return the {@link Date} parsed from the entry.
     * @exception ParseException if unable to parse the entry date.
     */
    public Date parseDate(FileListingEntry aListingEntry, TimeZone aDefaultTimeZone, Locale aLocale) throws ParseException {
        Date lDate = null;
        SimpleDateFormat lDateFormat = null;

          try {
            if (aLocale != null) {
                lDateFormat = new SimpleDateFormat(strings[1], aLocale);
            } else {
                lDateFormat = new SimpleDateFormat(strings[1], Locale.US);
            }

            if (aDefaultTimeZone != null)
                lDateFormat.setTimeZone(aDefaultTimeZone);

            Date            lPreviousDate = lDateFormat.parse(aListingEntry.getDate() + " " + aListingEntry.getTime());
            Calendar        lDateCalendar = new GregorianCalendar();
            int             lThisYear     = lDateCalendar.get(Calendar.YEAR);

            lDateCalendar.setTime(lPreviousDate);
            lDateCalendar.set(Calendar.YEAR, lThisYear);
            lDate = lDateCalendar.getTime();
            return lDate;
        }

        // Alternate format
        catch(ParseException e) {
            if (aLocale != null) {
                lDate = new SimpleDateFormat(strings[0], aLocale).parse(aListingEntry.getDate() + " " + aListingEntry.getTime());
            } else {
                lDate = new SimpleDateFormat(strings[0], Locale.US).parse(aListingEntry.getDate() + " " + aListingEntry.getTime());
            }

            return lDate;
        }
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

    private FileListingEntry parseLine(String aLine) {
        StringTokenizer st = new StringTokenizer(aLine);
        if (st.countTokens() < 8){
            return null;
        }
 
        FileListingEntry lEntry = new FileListingEntry("", aLine, this);
        lEntry.setPermission(st.nextToken());

        st.nextToken();

        lEntry.setOwner(st.nextToken());

        lEntry.setGroup(st.nextToken());
        lEntry.setSize(st.nextToken());
        lEntry.setDate(st.nextToken()+" "+st.nextToken());

        String lTime = st.nextToken();
        if (lTime.indexOf("") != -1){
            lEntry.setTime(lTime);
        }else{
            lEntry.setTime(strings[2]);
        }

        StringBuffer sb = new StringBuffer();
        while(st.hasMoreTokens()) {
            sb.append(st.nextToken());
            if (st.hasMoreTokens()) // this leaves out trailing space
                sb.append(" ");
        }
        lEntry.setFilename(sb.toString());

        return lEntry;
    }


    public Date parseDate(String aString) throws ParseException {
        Date lRet = null;
        try {
            SimpleDateFormat lDateFormat = new SimpleDateFormat(strings[3], Locale.US);

            lRet = lDateFormat.parse(aString);

            Calendar lCalendar = Calendar.getInstance();
            lCalendar.setTime(lRet);
            int lThisYear = Calendar.getInstance().get(Calendar.YEAR);
            lCalendar.set(Calendar.YEAR, lThisYear);

            lRet = lCalendar.getTime();
        }
        catch (ParseException aException)
        {
        }
        return lRet;
    }

        private static final String[] strings = {
        decode(""),
        decode(""),
        decode(""),
        decode("")
    };

    private static String decode(String aString) {
        char[] lChars = aString.toCharArray();

        for (int j = 0, lLength = lChars.length; j < lLength; ++j) {
            char lChar = lChars[j];
            String lStr = "S-/w\u0006";

            lChars[j] = (char)(lChar ^ lStr.charAt(j % 5));
        }

        return new String(lChars).intern();
    }


}
