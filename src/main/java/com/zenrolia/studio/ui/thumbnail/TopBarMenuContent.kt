package com.zenrolia.studio.ui.thumbnail

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.data.WakeSettings

/**
 * Items of the thumbnail editor's view menu: safe-area, mini-preview and
 * snap toggles, then "Start over" and a new draft. Every item closes the menu.
 */
internal fun topBarMenuContent(
    session: ThumbSession,
    settings: State<WakeSettings>,
    viewMenu: MutableState<Boolean>,
): @Composable ColumnScope.() -> Unit = {
    DropdownMenuItem(
        text = {
            Text("Show safe area" + if (settings.value.photo.thumbSafeArea) "  ✓" else "")
        },
        onClick = {
            SettingsStore.update { copy(photo = photo.copy(thumbSafeArea = !photo.thumbSafeArea)) }
            viewMenu.value = false
        },
    )
    DropdownMenuItem(
        text = { Text(if (session.miniPreview) "Back to editor" else "Mini-preview") },
        onClick = { session.miniPreview = !session.miniPreview; viewMenu.value = false },
    )
    DropdownMenuItem(
        text = {
            Text("Snap to guides" + if (settings.value.photo.thumbSnap) "  ✓" else "")
        },
        onClick = {
            SettingsStore.update { copy(photo = photo.copy(thumbSnap = !photo.thumbSnap)) }
            viewMenu.value = false
        },
    )
    HorizontalDivider()
    DropdownMenuItem(
        text = { Text("Start over") },
        onClick = { viewMenu.value = false; session.starting = true; session.selectedId = null; session.panel = TPanel.None },
    )
    DropdownMenuItem(
        text = { Text("New draft") },
        onClick = { viewMenu.value = false; session.newDraft() },
    )
}
