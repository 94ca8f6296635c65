/*
 * Serves eight bodies across storage, editor and home UI code from one Function1 class. The long
 * fixed at construction is passed first, and the invoke argument is passed second after a cast
 * that depends on the index.
 */
package com.zenrolia.studio.data;

import R2.Function1;

import com.zenrolia.studio.ui.common.ComponentsKt;
import com.zenrolia.studio.ui.editor.EditorState;
import com.zenrolia.studio.ui.editor.QuickMenuKt;
import com.zenrolia.studio.ui.home.TabsKt;

import java.io.File;

import p0.d_2;

/** Shared one-argument function bound to a long value; {@code index} selects which body runs. */
public final class TimedActionFunction implements Function1 {
    public final int index;
    public final long value;

    public TimedActionFunction(long j, int i) {
        this.index = i;
        this.value = j;
    }

    @Override
    public final Object invoke(Object obj) {
        // The casts differ per case: File for 0, d_2 for 1 and the default, Clip for 2 and 5,
        // Project for 3 and 4, and Z0.b_2 for 6. A wrong argument type throws ClassCastException.
        // Index 7 and any value outside 0 to 6 run TabsKt.drawRatioDot.
        switch (index) {
            case 0:
                return Storage.isOlderThan(this.value, (File) obj);
            case 1:
                return ComponentsKt.drawWakeArt(this.value, (d_2) obj);
            case 2:
                return EditorState.withDuration(this.value, (Clip) obj);
            case 3:
                return EditorState.addBeatMarker(this.value, (Project) obj);
            case 4:
                return EditorState.setImageDurations(this.value, (Project) obj);
            case 5:
                return EditorState.clearKeyframesNear(this.value, (Clip) obj);
            case 6:
                return QuickMenuKt.pixelOffsetToPlayhead(this.value, (Z0.b_2) obj);
            default:
                return TabsKt.drawRatioDot(this.value, (d_2) obj);
        }
    }
}
