/*
 * Renders the project at a lazy list position as a card that opens the project on click and
 * reports deletions.
 */
package com.zenrolia.studio.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.ui.Modifier
import com.zenrolia.studio.data.ProjectMeta
import com.zenrolia.studio.ui.Nav
import com.zenrolia.studio.ui.Screen
import com.zenrolia.studio.ui.projects.ProjectCard

class HomeTabItemContent(
    private val items: List<ProjectMeta>,
    private val onDeleted: (ProjectMeta) -> Unit,
) {
    @Composable
    operator fun invoke(span: LazyGridItemScope, index: Int) {
        // Throws if index falls outside items.
        val proj = items[index]
        ProjectCard(proj, with(span) { Modifier.animateItem() },
            onClick = { Nav.push(Screen.Editor(proj.id)) }, onDeleted = onDeleted)
    }
}
