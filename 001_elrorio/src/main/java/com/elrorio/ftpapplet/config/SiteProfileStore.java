/*
 * Moves named site profiles between a properties file and an insertion-ordered map keyed by
 * profile name. load rebuilds the map from the numbered keys, update adds or replaces a profile in
 * memory, and save renumbers every profile from 0 and rewrites the whole file. Nothing reaches the
 * disk until save is called.
 */
package com.elrorio.ftpapplet.config;

import com.elrorio.ftpapplet.connection.ConnectionInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Keeps site profiles in a settings file: each value of a profile is written as
 * {@code site.<n>.<key>=<value>}, in the order the profiles were added.
 */
public class SiteProfileStore {
    private static final String PREFIX = "site.";
    private final File file;
    /**
     * Keyed by name and kept in insertion order: replacing a profile keeps its place, and the
     * first entry serves as the default.
     */
    private final Map<String, ConnectionInfo> profiles = new LinkedHashMap<>();

    public SiteProfileStore(File file) {
        this.file = file;
    }

    /** The settings file in the user's folder. */
    public static File defaultFile() {
        return new File(System.getProperty("user.home"), ".elrorio" + File.separator + "sites.properties");
    }

    /** Reads the profiles from the file; a missing file leaves the store empty. */
    public void load() throws IOException {
        profiles.clear();
        if (!file.exists()) return;
        Properties all = new Properties();
        try (InputStream in = Files.newInputStream(file.toPath())) {
            all.load(in);
        }
        // Sorted by number, so site.2 loads before site.10, whatever order the file lists its keys
        // in.
        Map<Integer, Properties> byNumber = new java.util.TreeMap<>();
        for (String key : all.stringPropertyNames()) {
            if (!key.startsWith(PREFIX)) continue;
            // Looks for the dot after the number: site.3.host gives profile 3 and key host, while
            // site.3 has no second dot and is skipped.
            int dot = key.indexOf('.', PREFIX.length());
            if (dot < 0) continue;
            try {
                // A non-numeric middle, as in site.x.host, throws and the key is ignored; a
                // negative number parses and sorts first.
                int n = Integer.parseInt(key.substring(PREFIX.length(), dot));
                byNumber.computeIfAbsent(n, k -> new Properties()).setProperty(key.substring(dot + 1), all.getProperty(key));
            } catch (NumberFormatException e) {
                // not a profile key
            }
        }
        for (Properties p : byNumber.values()) {
            ConnectionInfo info = ConnectionInfo.fromProperties(p);
            // Profiles without a name are dropped. When two numbers carry the same name, the later
            // one's values end up in the earlier one's position.
            if (info.getName() != null) profiles.put(info.getName(), info);
        }
    }

    /** Writes every profile to the file, making its folder if needed. */
    public void save() throws IOException {
        Properties all = new Properties();
        // Numbers restart from 0 in map order, so any gaps in the file disappear after the next
        // save.
        int n = 0;
        for (ConnectionInfo info : profiles.values()) {
            Properties p = info.toProperties();
            for (String key : p.stringPropertyNames())
                all.setProperty(PREFIX + n + "." + key, p.getProperty(key));
            n++;
        }
        // Resolved against the working folder first, so a bare file name still yields a folder to
        // create.
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) Files.createDirectories(dir.toPath());
        try (OutputStream out = Files.newOutputStream(file.toPath())) {
            // The whole file is rewritten. Properties.store adds the comment and a timestamp line,
            // and the entries may come out in any order.
            all.store(out, "site profiles");
        }
    }

    /** Adds the profile or replaces the one of the same name. */
    public void update(ConnectionInfo profile) {
        // Nameless profiles are rejected because the name is the map key.
        if (profile.getName() == null) throw new IllegalArgumentException("a site profile needs a name");
        profiles.put(profile.getName(), profile);
    }

    public ConnectionInfo get(String name) {
        return profiles.get(name);
    }

    /** The first profile's name, null when the store is empty. */
    public String getDefaultName() {
        // The first profile in insertion order; after a load, that is the lowest-numbered profile
        // with a name.
        return profiles.isEmpty() ? null : profiles.keySet().iterator().next();
    }
}
