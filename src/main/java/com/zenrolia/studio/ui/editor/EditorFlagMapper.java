/*
 * Applies a captured boolean to the call argument, with the flag first in both branches. Kind 0
 * passes it with a Project to EditorState.withDuckMusic; any other kind passes it with a ShapeSpec
 * to LayerPanelsKt.shapeWithShadowFlag.
 */
package com.zenrolia.studio.ui.editor;

import R2.c_2;

import com.zenrolia.studio.data.Project;
import com.zenrolia.studio.ui.photo.LayerPanelsKt;
import com.zenrolia.studio.ui.photo.ShapeSpec;

public final class EditorFlagMapper implements c_2 {

    public final int kind;

    public final boolean flag;

    public EditorFlagMapper(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object arg0) {
        int kind = this.kind;
        boolean flag = this.flag;
        switch (kind) {
            case 0:
                return EditorState.withDuckMusic(flag, (Project) arg0);
            default:
                return LayerPanelsKt.shapeWithShadowFlag(flag, (ShapeSpec) arg0);
        }
    }
}
