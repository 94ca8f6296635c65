/*
 * Bundles two captured values with a kind code into one function object; invoking it selects an
 * operation by kind, casts the captures and argument, and returns the result.
 */
package com.zenrolia.studio.ui.editor

import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.Project
import com.zenrolia.studio.data.Track
import com.zenrolia.studio.data.TrackType
import java.io.Serializable

class ProjectDispatch(
    val first: Any?,
    val kind: Int,
    val second: Any?,
) : (Any?) -> Any? {
    /**
     * Swaps argument order so the clip lands in second, where kinds reading a Clip expect it.
     */
    constructor(clip: Clip, serializable: Serializable, kind: Int) : this(serializable, kind, clip)

    /**
     * Kinds outside 0–7 fall to the captions replacement; a mismatched type throws
     * ClassCastException.
     */
    override fun invoke(p: Any?): Any? = when (kind) {
        0 -> EditorState.addClipToLane(first as TrackType, second as Clip, p as Project)
        1 -> appendOverlayClips(first as List<*>, second as kotlin.jvm.internal.u_2, p as Project)
        2 -> replaceClipInTrack(second as Clip, first as kotlin.jvm.internal.v_2, p as Track)
        3 -> mapClipWithPath(second as Clip, first as String, p as Project)
        4 -> syncOnDispose(first as EditorState, second as String, p as U.H_2)
        5 -> observeLifecycle(first as androidx.lifecycle.p_2, second as EditorState, p as U.H_2)
        6 -> replaceClipText(first as String, second as String, p as Project)
        7 -> EditorState.mapTrackClips(first as Track, second as (Clip) -> Clip, p as Project)
        else -> EditorState.replaceWithCaptions(second as Clip, first as ArrayList<Clip>, p as Project)
    }
}
