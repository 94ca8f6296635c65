/*
 * Eight gesture modes in declaration order; getEntries returns the K2.a_2 built once from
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

    private static final K2.a_2 $ENTRIES = w0.c_2.y(values());

    public static K2.a_2 getEntries() {
        return $ENTRIES;
    }
}
