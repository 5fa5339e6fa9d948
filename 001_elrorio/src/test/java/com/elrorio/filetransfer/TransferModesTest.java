package com.elrorio.filetransfer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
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

    @Test
    void siteSettingsListEachModeOnceWithItsOwnCode() {
        assertArrayEquals(new TransferModes[] {TransferModes.MODE_A, TransferModes.MODE_B, TransferModes.MODE_C}, TransferModes.getModes());
        assertEquals(3, java.util.Arrays.stream(TransferModes.getModes()).mapToInt(m -> m.value).distinct().count());
    }
}
