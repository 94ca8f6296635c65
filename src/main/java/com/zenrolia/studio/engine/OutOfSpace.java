/*
 * Checked exception carrying a fixed, user-facing message about device storage running out.
 */
package com.zenrolia.studio.engine;

public final class OutOfSpace extends Exception {
    public static final int $stable = 0;

    public OutOfSpace() {
        super("Your phone ran out of storage space");
    }
}
