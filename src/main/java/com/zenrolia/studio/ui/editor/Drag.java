/*
 * Eight gesture modes in declaration order; getEntries returns the EnumEntries built once from
 * values().
 */
package com.zenrolia.studio.ui.editor;

enum Drag {
    None,
    Move,
    ScaleRotate,
    Pinch,
    Mask,
    MaskSize,
    CropCorner,
    Eyedrop;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
