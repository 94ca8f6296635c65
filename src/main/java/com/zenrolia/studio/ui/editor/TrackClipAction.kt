/*
 * Binds a track, two clips and an extra value to one of two project edits, picked by kind, and
 * applies it to the Project passed to invoke.
 */
package com.zenrolia.studio.ui.editor

import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.Project
import com.zenrolia.studio.data.Track
import kotlin.jvm.internal.Ref

class TrackClipAction(
    @JvmField val track: Track,
    @JvmField val clip: Clip,
    @JvmField val secondClip: Clip,
    @JvmField val extra: Any?,
    @JvmField val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        return when (kind) {
            // Only kind 0 reads extra as an Int reference; every other kind casts it to a Clip.
            0 -> EditorState.greenScreenBackground1.insertBackgroundLayer(track, clip, secondClip, extra as Ref.ObjectRef<Int>, p as Project)
            else -> EditorState.splitClipInProject(track, clip, secondClip, extra as Clip, p as Project)
        }
    }
}
