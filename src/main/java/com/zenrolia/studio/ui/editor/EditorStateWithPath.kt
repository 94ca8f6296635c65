/*
 * Writes a proxy path straight into project.value rather than through edit, then syncs the engine
 * and saving.
 */
package com.zenrolia.studio.ui.editor

import com.zenrolia.studio.data.Clip

/** Attach a generated proxy path to the clip and push the new timeline to the engine. */
internal suspend fun EditorState.applyProxyPath(clip: Clip, path: String) {
    // Clips no longer in the project are skipped.
    if (project.value.clip(clip.id) == null) return
    project.value = project.value.mapClip(clip.id) { it.copy(proxyUri = path) }
    engine.update(project.value); scheduleSave()
}
