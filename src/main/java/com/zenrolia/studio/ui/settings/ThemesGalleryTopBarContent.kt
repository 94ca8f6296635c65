/*
 * Draws an overflow button and a drop-down menu, and each menu item hands its work to a launcher,
 * a state holder or a serializer that the caller passes in. The button and the menu share
 * menuState: the button sets it to true, the menu reads it as its expanded flag, and every item
 * click or dismissal sets it back to false. Each item closes the menu before it starts its action.
 */
package com.zenrolia.studio.ui.settings

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Create
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.zenrolia.studio.MainActivity
import com.zenrolia.studio.ui.theme.ThemeConfig
import java.util.Locale

/**
 * Top bar actions of the themes gallery: an overflow button that opens a menu
 * for exporting, importing, sharing and pasting the current theme.
 */
@Composable
internal fun RowScope.ThemesGalleryTopBarContent(
    menuState: MutableState<Boolean>,
    exportFile: ActivityResultLauncher<String>,
    config: ThemeConfig,
    importFile: ActivityResultLauncher<Array<String>>,
    context: Context,
    pasteState: MutableState<Boolean>,
    json: (ThemeConfig) -> String
) {
    // Setting menuState to true is the only way the menu opens, and the DropdownMenu below reads
    // the same MutableState.
    IconButton(onClick = { menuState.value = true }) {
        Icon(Icons.Default.MoreVert, contentDescription = "More")
    }
    DropdownMenu(
        expanded = menuState.value,
        onDismissRequest = { menuState.value = false }
    ) {
        // Lowercasing uses Locale.ROOT, so the name does not depend on the device language, and
        // only spaces are replaced, so "My Theme" becomes "wake-theme-my-theme.json".
        DropdownMenuItem(
            text = { Text("Export to file") },
            onClick = {
                menuState.value = false
                // Suggested file name is derived from the theme name, e.g. "My Theme" -> "my-theme"
                val slug = config.name.lowercase(Locale.ROOT).replace(' ', '-')
                exportFile.launch("wake-theme-" + slug + ".json")
            },
            leadingIcon = { Icon(Icons.Default.Create, contentDescription = null) }
        )
        DropdownMenuItem(
            text = { Text("Import from file") },
            onClick = {
                menuState.value = false
                importFile.launch(arrayOf("application/json", "text/plain", "*/*"))
            },
            leadingIcon = { Icon(Icons.Default.Add, contentDescription = null) }
        )
        // json runs at click time, so the shared text holds the config from the latest
        // composition.
        DropdownMenuItem(
            text = { Text("Share JSON") },
            onClick = {
                menuState.value = false
                MainActivity.shareText(context, json(config))
            },
            leadingIcon = { Icon(Icons.Default.Share, contentDescription = null) }
        )
        // Paste only sets pasteState to true and nothing here sets it back, so the caller must
        // watch it, show its paste UI and reset it.
        DropdownMenuItem(
            text = { Text("Paste JSON") },
            onClick = {
                menuState.value = false
                pasteState.value = true
            },
            leadingIcon = { Icon(Icons.Default.Edit, contentDescription = null) }
        )
    }
}
