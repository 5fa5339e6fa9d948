/*
 * Decides which files get split: a file qualifies only when a split size is set and the file is
 * strictly larger, and then, if name patterns were given, only when its whole name matches one of
 * them. Patterns are trimmed glob strings turned into case-insensitive regular expressions once in
 * the constructor.
 */
package com.elrorio.filetransfer;

import java.util.regex.Pattern;

/**
 * Splits files of more than a given size; with name patterns given (<code>*</code> and <code>?</code> as
 * wildcards, case ignored), only the files whose names match one of them.
 */
public class SplitSizeFilter implements NameSizeFilter {

    private final Long splitSize;
    private final Pattern[] names;

    public SplitSizeFilter(Long splitSize, String... names) {
        this.splitSize = splitSize;
        this.names = new Pattern[names == null ? 0 : names.length];
        for (int i = 0; i < this.names.length; i++) {
            this.names[i] = toPattern(names[i].trim());
        }
    }

    public boolean matches(String name, long size) {
        // A null split size turns splitting off; a file exactly the split size is not split.
        if (splitSize == null || size <= splitSize) {
            return false;
        }
        // No patterns, from null or an empty list, means every file large enough.
        if (names.length == 0) {
            return true;
        }
        for (Pattern pattern : names) {
            if (pattern.matcher(name).matches()) {
                return true;
            }
        }
        return false;
    }

    private static Pattern toPattern(String glob) {
        StringBuilder regex = new StringBuilder();
        StringBuilder literal = new StringBuilder();
        for (char c : glob.toCharArray()) {
            if (c == '*' || c == '?') {
                // Literal runs are quoted so characters such as '.' lose their regex meaning;
                // "data*.CSV" becomes quoted "data", ".*" and quoted ".CSV", and matches
                // "DATA_01.csv".
                regex.append(Pattern.quote(literal.toString())).append(c == '*' ? ".*" : ".");
                literal.setLength(0);
            } else {
                literal.append(c);
            }
        }
        // The text after the last wildcard is quoted too.
        regex.append(Pattern.quote(literal.toString()));
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE);
    }
}
