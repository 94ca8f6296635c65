/*
 * Checked exception with the fixed message "Cancelled", built through a constructor that takes no
 * arguments.
 */
package com.zenrolia.studio.engine;

public final class ExportCancelled extends Exception {
    public static final int $stable = 0;

    public ExportCancelled() {
        super("Cancelled");
    }
}
