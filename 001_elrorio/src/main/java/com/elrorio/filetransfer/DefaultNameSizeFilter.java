/*
 * NameSizeFilter whose matches returns false for any name and size.
 */
package com.elrorio.filetransfer;

/**
 * The policy without splitting: no file is moved in parts.
 */
public class DefaultNameSizeFilter implements NameSizeFilter {

    public boolean matches(String name, long size) {
        return false;
    }
}
