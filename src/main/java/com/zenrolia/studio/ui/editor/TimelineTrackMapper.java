/*
 * A one-argument reorder function that carries two ints, index and offset. Kind 0 applies them to
 * a Project through reorderMainTrack, and other kinds apply them to a Track through
 * reorderTrackClips.
 */
package com.zenrolia.studio.ui.editor;

import com.zenrolia.studio.data.Project;
import com.zenrolia.studio.data.Track;

import kotlin.jvm.functions.Function1;

public final class TimelineTrackMapper implements Function1 {

    public final int index;
    public final int offset;
	public final int kind;

	public TimelineTrackMapper(int index, int offset, int kind) {
		this.kind = kind;
		this.index = index;
		this.offset = offset;
	}

    @Override
	public final Object invoke(Object p0) {
// Each branch does its own cast, so passing a Track to kind 0 throws ClassCastException.
switch (kind) { 
 case 0: return TimelineKt$TimelineArea$1$1$1$1.reorderMainTrack(index, offset, (Project)p0);
 default: return TimelineKt$TimelineArea$1$1$1$1.reorderTrackClips(index, offset, (Track)p0);
 } }


}
