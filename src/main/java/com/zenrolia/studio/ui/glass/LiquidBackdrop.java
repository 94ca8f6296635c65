package com.zenrolia.studio.ui.glass;

import p0.e_2;

/**
 * A provider of the content beneath a piece of glass.
 */
public interface LiquidBackdrop {
    /** Draw the current backdrop into the given draw scope. */
    void drawBackdrop(e_2 drawScope);
}
