/*
 * Captures a session and a layer so that either of two text-editing entry points can be passed
 * around as a no-argument Kotlin Function0; id 0 calls startTextEditing and any other id calls
 * editText with the same pair.
 */
package com.zenrolia.studio.ui.photo;

import kotlin.jvm.functions.Function0;

public final class LayerCallback implements Function0 {
    public final int id;
    public final PhotoSession session;
    public final Layer layer;

    public LayerCallback(PhotoSession session, Layer layer, int id) {
        this.id = id;
        this.session = session;
        this.layer = layer;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return PhotoEditorScreenKt$LayerPanel$2.startTextEditing(this.session, this.layer);
            default:
                return PhotoEditorScreenKt$PhotoCanvas$1.editText(this.session, this.layer);
        }
    }
}
