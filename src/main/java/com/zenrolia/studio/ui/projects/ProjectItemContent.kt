/*
 * Draws the project card at one grid index and turns the shared selection set and layout flag into
 * ProjectCard arguments.
 */
package com.zenrolia.studio.ui.projects

import android.content.Context

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.zenrolia.studio.data.ProjectMeta

/** One project card in the grid, wired to selection, opening and deletion. */
@Composable
fun LazyGridItemScope.ProjectItemContent(
    items: List<ProjectMeta>,
    index: Int,
    selecting: Boolean,
    ctx: Context,
    onDeleted: (ProjectMeta) -> Unit,
    selected: MutableState<Set<String>>,
    grid: MutableState<Boolean>,
) {
    // The item is read by index, so items must be the same list the grid was sized with.
    val meta = items[index]
    ProjectCard(
        meta,
        Modifier.animateItem(),
        selecting,
        selected.value.contains(meta.id),
        remember(selecting, meta) { ProjectRowClickAction(selecting, meta, selected) },
        remember(ctx, meta) { ProjectHapticAction(ctx, meta, selected) },
        onDeleted,
        !grid.value,
        remember(meta) { ProjectSelectAction(meta, selected) },
    )
}
