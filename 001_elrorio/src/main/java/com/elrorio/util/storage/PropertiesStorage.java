/*
 * Stores a Properties object in a Resource, opening a fresh stream for each save or load and
 * closing it afterwards. Availability and existence are passed straight through from the resource.
 */
package com.elrorio.util.storage;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/** Keeps Properties in a resource in the properties file format. */
public class PropertiesStorage implements Storage<Properties> {

    private final Resource resource;

    public PropertiesStorage(Resource resource) {
        this.resource = resource;
    }

    public boolean isAvailable() {
        return resource.isAvailable();
    }

    public boolean exists() {
        return resource.exists();
    }

    public void save(Properties properties) throws IOException {
        try (OutputStream out = resource.openOutputStream()) {
            // With a null comment no comment line of the caller's is written; keys and values are
            // escaped as the properties format requires.
            properties.store(out, null);
        }
    }

    public Properties load() throws IOException {
        Properties properties = new Properties();
        // Nothing is merged: each load returns a new object. A missing resource fails with the
        // resource's own exception rather than yielding an empty Properties, so check exists
        // first.
        try (InputStream in = resource.openInputStream()) {
            properties.load(in);
        }
        return properties;
    }

    @Override
    public String toString() {
        return resource.toString();
    }
}
