/*
 * Hands project persistence to ProjectStore, passing the snap flag through unchanged.
 */
package com.zenrolia.studio.ui.editor

import com.zenrolia.studio.data.Project
import com.zenrolia.studio.data.ProjectStore

/** Write the project through [ProjectStore.save]. */
internal suspend fun EditorState.saveProject(pr: Project, snap: Boolean) {
    ProjectStore.save(pr, snap)
}
