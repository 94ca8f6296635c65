/*
 * Wraps a stored one-argument function as one of two mappers chosen by kind. Kind 0 treats its
 * argument as a Clip and any other kind treats it as a Track.
 */
package com.zenrolia.studio.ui.editor;

import com.zenrolia.studio.data.Clip;
import com.zenrolia.studio.data.Track;

import kotlin.jvm.functions.Function1;

public final class ClipTrackMapper implements Function1 {

    public final Function1 delegate;
	public final int kind;

	public ClipTrackMapper(Function1 delegate, int kind) {
		this.kind = kind;
		this.delegate = delegate;
	}

    @Override
	public final Object invoke(Object p0) {
// A wrong argument type fails its cast with ClassCastException before the delegate is reached.
switch (kind) { 
 case 0: return PreviewOverlayKt$PreviewOverlay$2$1$1$1.invokeOnClip(delegate, (Clip)p0);
 default: return EditorState.mapTrackVisuals(delegate, (Track)p0);
 } }


}
