/*
 * Compiles the expression once in the constructor, so a null or invalid pattern fails there.
 * accept uses find, not matches, so "txt" also accepts "notes.txt.bak" unless the pattern is
 * anchored.
 */
package com.elrorio.inet.file;

import com.elrorio.util.Check;

import java.util.regex.Pattern;

/**
 * Accepts the files whose name contains a match of a regular expression.
 */
public class PatternFileFilter implements RemoteFileFilter {

    private final Pattern pattern;

    public PatternFileFilter(String regex) {
        Check.notNull(regex);
        this.pattern = Pattern.compile(regex);
    }

    public boolean accept(RemoteFile file) {
        return pattern.matcher(file.getFilename()).find();
    }
}
