package com.zenrolia.studio.ui.glass;

import androidx.compose.ui.graphics.drawscope.DrawScope;

/**
 * A provider of the content beneath a piece of glass.
 */
public interface LiquidBackdrop {
    /** Draw the current backdrop into the given draw scope. */
    void drawBackdrop(DrawScope drawScope);
}
