/*
 * Runs one of three zero-argument actions chosen by kind: resetting a color wheel, resetting a
 * photo wheel, or building an array of child descriptors. The label and payload fields are
 * untyped, and each branch casts them to the types it needs. The constructor used must therefore
 * store the types that the selected branch expects.
 */
package com.zenrolia.studio.ui.editor.panels;

import android.content.Context;

import com.zenrolia.studio.ui.editor.EditorState;
import com.zenrolia.studio.ui.photo.PhotoPanelsKt;
import com.zenrolia.studio.ui.photo.PhotoSession;

public final class PanelSupplier implements R2.a_2 {
    // Selects which supplier invoke() runs.
    public final int kind;
    public final int count;
    public final Object label;
    public final Object payload;

    /**
     * The second int becomes kind and the first becomes count. For kind 0, label must be an
     * EditorState and payload a U.e0_2; for kind 1, label must be a PhotoSession and payload a
     * Context.
     */
    public PanelSupplier(int i, int i2, Object obj, Object obj2) {
        this.kind = i2;
        this.count = i;
        this.label = obj;
        this.payload = obj2;
    }

    /**
     * Always yields kind 2, the descriptor builder, with label as the name prefix and payload as
     * the source of names.
     */
    public PanelSupplier(int i, String str, p3.t_2 nameSource) {
        this.kind = 2;
        this.count = i;
        this.label = str;
        this.payload = nameSource;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ColorPanelsKt.resetColorWheel(this.count, (U.e0_2) this.payload, (EditorState) this.label);
            case 1:
                return PhotoPanelsKt.resetWheel((PhotoSession) this.label, this.count, (Context) this.payload);
            default:
                // One child descriptor per name, each named "<label>.<name>".
                int i = this.count;
                n3.e_2[] descriptors = new n3.e_2[i];
                // count sets the array length and must not exceed the size of the payload's e
                // array, or indexing throws; a count of 0 returns an empty array. For label "a",
                // names x and y, and count 2, the descriptors are named "a.x" and "a.y".
                for (int i2 = 0; i2 < i; i2++) {
                    descriptors[i2] = T0.B_2.N((String) this.label + "." + ((p3.t_2) this.payload).e[i2], n3.h_2.h, new n3.e_2[0], new com.zenrolia.studio.ui.export.ExportSwitchFunction(4));
                }
                return descriptors;
        }
    }
}
