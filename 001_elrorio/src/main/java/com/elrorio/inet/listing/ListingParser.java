package com.elrorio.inet.listing;

import java.io.BufferedReader;
import java.io.IOException;
import java.text.ParseException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Turns the lines of a directory listing into {@link FileListingEntry} objects.
 */
public interface ListingParser {

    Enumeration readEntries(BufferedReader aStream) throws IOException;

    Date parseDate(FileListingEntry aListingEntry, TimeZone aDefaultTimeZone, Locale aLocale) throws ParseException;

    Date parseDate(FileListingEntry aListingEntry) throws ParseException;

    Date parseDate(String aString) throws ParseException;
}
