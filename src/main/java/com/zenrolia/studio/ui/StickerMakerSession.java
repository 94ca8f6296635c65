/*
 * Holds sticker-maker session state: the picked URI lives in a MutableState that starts at null,
 * while the asked flag is a plain field outside that state.
 */
package com.zenrolia.studio.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

/**
 * Session state for the sticker maker: the picked URI, held as observable
 * state, and whether the user has already been asked.
 */
public final class StickerMakerSession {
    public static final int $stable = 8;
    private final MutableState uriState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());

    /**
     * Returns null until setUri stores a value.
     */
    public final String getUri() { return (String)uriState.getValue(); }
    public final void setUri(String v) { uriState.setValue(v); }
    public final boolean getAsked() { return asked; }
    public final void setAsked(boolean v) { asked = v; }

    private boolean asked;
}
