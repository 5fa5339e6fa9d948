/*
 * Runs a fixed sequence of transfer actions against one FileTransfer, in the order they were
 * given. The first action that throws stops the sequence, and its exception passes to the caller.
 */
package com.elrorio.filetransfer;

import java.util.Arrays;

import com.elrorio.util.Check;

public class CompositeTransferAction implements TransferAction {

    /**
     * Holds the very array the constructor received, so later changes to an array a caller passed
     * in show here. An empty array makes execute do nothing.
     */
    private final TransferAction[] actions;

    private static final String TO_STRING_PREFIX;

    // Decodes the string constant.
    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 69;
                    break;
                case 1:
                    key = 42;
                    break;
                case 2:
                    key = 102;
                    break;
                case 3:
                    key = 82;
                    break;
                default:
                    key = 86;
                    break;
            }
            // Each character is XORed with a key picked by its index modulo five, so the key cycle
            // repeats every five characters.
            chars[i] = (char) (chars[i] ^ key);
        }
        TO_STRING_PREFIX = new String(chars).intern();
    }

    public CompositeTransferAction(TransferAction... actions) {
        Check.notNull(actions);
        this.actions = actions;
    }

    public void execute(FileTransfer ft) throws FileTransferException {
        for (TransferAction action : actions)
            action.execute(ft);
    }

    @Override
    public String toString() {
        return
TO_STRING_PREFIX + Arrays.toString(actions) + '}';
    }
}
