/*
 * Loads the project with this id from ProjectStore, which may return null.
 */
package com.zenrolia.studio.ui.captions

import com.zenrolia.studio.data.Project
import com.zenrolia.studio.data.ProjectStore

internal class ProjectLoadBlock(
    private val projectId: String
) {
    suspend fun invoke(): Project? = ProjectStore.load(projectId)
}
