/*
 * Checks that TransferModes.getMode finds each mode by its toString name in any letter case. A
 * null or unknown name gives PLAIN.
 */
package com.elrorio.filetransfer;

import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class TransferModesTest {

    @Test
    void looksUpAModeByTheNameASiteStores() {
        for (TransferModes mode : TransferModes.getModes()) {
            assertSame(mode, TransferModes.getMode(mode.toString()));
            assertSame(mode, TransferModes.getMode(mode.toString().toUpperCase()));
        }
    }

    @Test
    void missingOrUnknownNameMeansPlain() {
        assertSame(TransferModes.PLAIN, TransferModes.getMode(null));
        assertSame(TransferModes.PLAIN, TransferModes.getMode("no such mode"));
    }
}
