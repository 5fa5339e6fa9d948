package com.elrorio.inet.mime;

/**
 * Marks the parts a MIME message is built from: its headers and its entities.
 */
public interface HeaderElement {
}
