/*
 * Turns the wildcard pattern into one compiled regex in the constructor, so each match is a single
 * regex run.
 */
package com.elrorio.util;

import java.util.regex.Pattern;

/**
 * Matches names against a wildcard pattern: '?' stands for one character, '*' for any run of characters,
 * '|' separates alternatives.
 */
public class NameMatcher {

    private final String pattern;
    private final Pattern regex;

    public NameMatcher(String pattern) {
        Check.notNull(pattern);
        this.pattern = pattern;
        StringBuilder sb = new StringBuilder();
        StringBuilder literal = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            if (c == '*' || c == '?' || c == '|') {
                // Runs of ordinary characters are quoted, so a regex sign like '.' in *.txt
                // matches only itself. *.txt|a?c becomes .* then quoted .txt, then |, then quoted
                // a, then ., then quoted c.
                sb.append(Pattern.quote(literal.toString()));
                literal.setLength(0);
                sb.append(c == '*' ? ".*" : c == '?' ? "." : "|");
            } else {
                literal.append(c);
            }
        }
        sb.append(Pattern.quote(literal.toString()));
        // DOTALL lets '*' and '?' match line breaks too; matches() requires the whole name to fit
        // one alternative.
        this.regex = Pattern.compile(sb.toString(), Pattern.DOTALL);
    }

    public boolean matches(String name) {
        // A null name never matches; an empty pattern matches only the empty name.
        return name != null && regex.matcher(name).matches();
    }

    @Override
    public String toString() {
        return pattern;
    }
}
