/*
 * Shows a settings icon in the top bar's row. Tapping it sets the shared settingsOpen flag to
 * true. This button never sets the flag back to false, so closing is left to other holders of that
 * state.
 */
package com.zenrolia.studio.ui.music

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/** Settings button in the top bar. */
@Composable
internal fun RowScope.SongListSettingsButton(
    settingsOpen: MutableState<Boolean>,
) {
    IconButton(
        onClick = remember { { settingsOpen.value = true } },
    ) {
        Icon(Icons.Default.Settings, contentDescription = "Settings")
    }
}
