/*
 * Stores a finished reverse render on its clip through edit.
 */
package com.zenrolia.studio.ui.editor

import com.zenrolia.studio.data.Clip

/** Record the finished reverse render on the clip, if the clip is still in the project. */
internal suspend fun EditorState.applyReversePath(path: String?, clip: Clip) {
    // A null path or a since-removed clip leaves everything untouched.
    if (path == null) return
    if (project.value.clip(clip.id) == null) return
    edit { it.mapClip(clip.id) { c -> c.copy(reversePath = path) } }
}
