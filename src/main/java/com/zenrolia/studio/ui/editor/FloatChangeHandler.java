/*
 * A two-argument callback that pairs a fixed EditorState and amount with each incoming value and
 * Float. It passes all four to adjustSplit and returns that call's result.
 */
package com.zenrolia.studio.ui.editor;

import kotlin.jvm.functions.Function2;

public final class FloatChangeHandler implements Function2 {

    public final EditorState state;
    public final float amount;

	public FloatChangeHandler(EditorState state, float amount) {
		this.state = state;
		this.amount = amount;
	}

    @Override
	public final Object invoke(Object p0, Object p1) {
return PreviewOverlayKt$PreviewOverlay$2$5$1.adjustSplit(state, amount, (y0.q_2)p0, (Float)p1);
 }


}
