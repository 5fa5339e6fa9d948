/*
 * Checks and splits strings, treating null as empty.
 */
package com.elrorio.util;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }

    /** True when the string holds at least one character that is not white space. */
    public static boolean hasText(String s) {
        // " " counts as not empty for isNotEmpty but has no text here, because trim removes the
        // spaces.
        return s != null && s.trim().length() > 0;
    }

    /** Splits at any of the delimiter characters; with returnDelims the delimiters come back as tokens too. */
    public static String[] split(String s, String delimiters, boolean returnDelims) {
        List<String> tokens = new ArrayList<String>();
        // Runs of delimiters yield no empty tokens: "a,,b" split on "," gives a and b, or a , , b
        // when returnDelims is true.
        StringTokenizer st = new StringTokenizer(s, delimiters, returnDelims);
        while (st.hasMoreTokens()) {
            tokens.add(st.nextToken());
        }
        return tokens.toArray(new String[0]);
    }
}
