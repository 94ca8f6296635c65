/*
 * Lists six cut-out tools, each with a short label and a longer hint sentence, and exposes them
 * through a list built once from values().
 */
package com.zenrolia.studio.ui.photo;

enum CTool {
    /**
     * Labels need not match constant names: Lasso is labelled Trace and Area is labelled Remove
     * area. Look tools up by constant, not by label.
     */
    Lasso("Trace", "Draw around what to keep. Use Add / Remove to fix parts."),
    Erase("Eraser", "Brush away anything you don't want. Pinch to zoom in for detail."),
    Restore("Restore", "Brush back parts you erased."),
    Area("Remove area", "Tap a background area to remove it (similar colours that touch)."),
    Colour("Remove colour", "Tap a colour to remove it everywhere (great for green screens)."),
    Shape("Shape", "Drag across the photo to keep a shape.");

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String hint;
    private final String label;

    CTool(String label, String hint) {
        this.label = label;
        this.hint = hint;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }

    public final String getHint() {
        return this.hint;
    }

    public final String getLabel() {
        return this.label;
    }
}
