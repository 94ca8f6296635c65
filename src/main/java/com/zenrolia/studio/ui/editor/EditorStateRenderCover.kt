/*
 * Saves a bitmap as a project's cover through ProjectStore, keyed by the project's id.
 */
package com.zenrolia.studio.ui.editor

import android.graphics.Bitmap
import com.zenrolia.studio.data.Project
import com.zenrolia.studio.data.ProjectStore

/** Persist a rendered bitmap as the project's cover image. */
internal suspend fun EditorState.saveRenderedCover(project: Project, image: Bitmap) {
    ProjectStore.saveCover(project.id, image)
}
