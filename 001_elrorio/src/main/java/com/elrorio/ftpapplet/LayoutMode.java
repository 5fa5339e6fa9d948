/*
 * Two positions of the local browser in the window.
 */
package com.elrorio.ftpapplet;

/** Which side of the window the local browser takes: left (standard) or right (reversed). */
public enum LayoutMode {
    STANDARD, REVERSED
}
