/*
 * Packages the arguments for one of three UI calls and forwards them, with the two invoke
 * arguments, when invoke runs. Kind 0 calls ClipPanelsKt.animTileAdapter with two Strings. Kind 1
 * calls PickerScreenKt.showFullPreview with a MediaItem and a second a_2. Any other kind calls
 * QuickToolsKt.curveTile with a String and a List.
 */
package com.zenrolia.studio.ui.editor.panels;

import com.zenrolia.studio.data.MediaItem;
import com.zenrolia.studio.ui.picker.PickerScreenKt;
import com.zenrolia.studio.ui.tools.QuickToolsKt;

import java.util.List;

import R2.a_2;
import R2.e_2;
import U.m_2;

public final class ClipMediaLambda implements e_2 {
    // Selects which call invoke() makes.
    public final int kind;
    public final Object source;
    public final Object extra;
    public final boolean enabled;
    public final a_2 callback;
    public final int index;

    /**
     * The caller supplies kind. Pass 0 when extra is a String, or any value other than 1 when
     * extra is a List; kind 1 would cast the String source to MediaItem and throw
     * ClassCastException.
     */
    public ClipMediaLambda(String source, Object extra, boolean enabled, a_2 callback, int index, int kind) {
        this.kind = kind;
        this.source = source;
        this.extra = extra;
        this.enabled = enabled;
        this.callback = callback;
        this.index = index;
    }

    /**
     * Always sets kind 1, so this is the only constructor that reaches showFullPreview.
     */
    public ClipMediaLambda(MediaItem source, boolean enabled, a_2 callback, a_2 extra, int index) {
        this.kind = 1;
        this.source = source;
        this.enabled = enabled;
        this.callback = callback;
        this.extra = extra;
        this.index = index;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0: {
                m_2 composer = (m_2) first;
                int intValue = (Integer) second;
                return ClipPanelsKt.animTileAdapter((String) this.source, (String) this.extra, this.enabled, this.callback, this.index, composer, intValue);
            }
            case 1: {
                m_2 composer = (m_2) first;
                int intValue = (Integer) second;
                return PickerScreenKt.showFullPreview((MediaItem) this.source, this.enabled, this.callback, (a_2) this.extra, this.index, composer, intValue);
            }
            default: {
                m_2 composer = (m_2) first;
                int intValue = (Integer) second;
                return QuickToolsKt.curveTile((String) this.source, (List) this.extra, this.enabled, this.callback, this.index, composer, intValue);
            }
        }
    }
}
