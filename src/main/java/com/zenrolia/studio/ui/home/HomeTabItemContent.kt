/*
 * Renders the project at a lazy list position as a card that opens the project on click and
 * reports deletions.
 */
package com.zenrolia.studio.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import com.zenrolia.studio.data.ProjectMeta
import com.zenrolia.studio.ui.Nav
import com.zenrolia.studio.ui.projects.ProjectCard
import C.n_2

class HomeTabItemContent(
    private val items: List<ProjectMeta>,
    private val onDeleted: (ProjectMeta) -> Unit,
) {
    @Composable
    operator fun invoke(span: LazyItemScope, index: Int) {
        // Throws if index falls outside items.
        val proj = items[index]
        ProjectCard(proj, n_2.a(span),
            onClick = { Nav.open(proj) }, onDeleted = onDeleted)
    }
}
