/*
 * Supplies the click handlers for a project row, all sharing one MutableState that holds the set
 * of selected project ids. A tap toggles selection while selecting, otherwise opens the editor;
 * the haptic action ticks before toggling, and the select action only adds.
 */
package com.zenrolia.studio.ui.projects

import android.content.Context
import androidx.compose.runtime.MutableState
import com.zenrolia.studio.data.ProjectMeta
import com.zenrolia.studio.ui.Nav
import com.zenrolia.studio.ui.Screen
import com.zenrolia.studio.ui.common.Haptics

fun toggleProjectSelection(meta: ProjectMeta, selected: MutableState<Set<String>>) {
    // Assigns a new set instead of mutating the old one, so the change is observed; e.g. {a, b}
    // with id b becomes {a}.
    selected.value = if (meta.id in selected.value) selected.value - meta.id else selected.value + meta.id
}

class ProjectRowClickAction(
    private val selecting: Boolean,
    private val meta: ProjectMeta,
    private val selected: MutableState<Set<String>>
) : () -> Unit {
    override fun invoke() {
        if (selecting) toggleProjectSelection(meta, selected) else Nav.push(Screen.Editor(meta.id))
    }
}

class ProjectHapticAction(
    private val ctx: Context,
    private val meta: ProjectMeta,
    private val selected: MutableState<Set<String>>
) : () -> Unit {
    override fun invoke() {
        Haptics.tick(ctx)
        toggleProjectSelection(meta, selected)
    }
}

class ProjectSelectAction(private val meta: ProjectMeta, private val selected: MutableState<Set<String>>) : () -> Unit {
    override fun invoke() {
        // Adding an id that is already present leaves the set as it is, so repeated calls change
        // nothing.
        selected.value = selected.value + meta.id
    }
}
