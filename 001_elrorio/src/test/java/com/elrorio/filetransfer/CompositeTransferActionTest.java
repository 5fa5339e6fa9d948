/*
 * Checks that a composite action runs its parts on the same transfer in the order given, and that
 * the first failure stops the run.
 */
package com.elrorio.filetransfer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class CompositeTransferActionTest {

    /**
     * A dynamic proxy answers every method with null; the actions only compare it by identity.
     */
    private final FileTransfer transfer = (FileTransfer) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {FileTransfer.class}, (proxy, method, args) -> null);

    @Test
    void runsEachActionInTurnOnTheTransferAndStopsAtAFailure() throws Exception {
        List<String> runs = new ArrayList<>();
        FileTransferException failure = new FileTransferException("second failed");
        TransferAction first = ft -> { assertSame(transfer, ft); runs.add("first"); };
        TransferAction second = ft -> { runs.add("second"); throw failure; };
        TransferAction third = ft -> runs.add("third");

        // TransferAction.DEFAULT sits between the other two; it records nothing and does not stop
        // the run, so the log shows first and then third.
        new CompositeTransferAction(first, TransferAction.DEFAULT, third).execute(transfer);
        assertEquals(List.of("first", "third"), runs);

        runs.clear();
        // The exact exception object thrown by second must come out unwrapped, and third must
        // never run.
        assertSame(failure, assertThrows(FileTransferException.class, () -> new CompositeTransferAction(first, second, third).execute(transfer)));
        assertEquals(List.of("first", "second"), runs);
    }
}
