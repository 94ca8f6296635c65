/*
 * Saves edits through ProjectStore.update, taking only captions and caption style from the edited
 * project and keeping every other stored field unchanged.
 */
package com.zenrolia.studio.ui.captions

import com.zenrolia.studio.data.Project
import com.zenrolia.studio.data.ProjectStore

internal class CaptionsSaveBlock(
    private val p: Project
) {
    suspend fun invoke() {
        ProjectStore.update(p.id) {
            applyCaptions(p, it)
        }
    }

    companion object {
        fun applyCaptions(edited: Project, stored: Project): Project {
            return stored.copy(captions = edited.captions, captionStyle = edited.captionStyle)
        }
    }
}
