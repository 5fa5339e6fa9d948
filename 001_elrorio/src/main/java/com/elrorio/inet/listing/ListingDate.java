package com.elrorio.inet.listing;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The modification date read from a listing line, with the pattern the line wrote it in and
 * whether the line gave a year instead of a time of day.
 */
public class ListingDate {

    private final ListingParser parser;
    private final Date date;
    private final String pattern;
    private final boolean dateOnly;

    public ListingDate(ListingParser parser, Date date, String pattern, boolean dateOnly) {
        this.parser = parser;
        this.date = date;
        this.pattern = pattern;
        this.dateOnly = dateOnly;
    }

    public Date getDate() {
        return date;
    }

    public boolean isDateOnly() {
        return dateOnly;
    }

    /** Formats the date with the given pattern. */
    public String format(String aPattern) {
        return new SimpleDateFormat(aPattern, Locale.US).format(date);
    }

    /** The date as the listing wrote it. */
    @Override
    public String toString() {
        return format(pattern);
    }
}
