/*
 * Renders the Text settings group inside a caller's column: a note, a scrolling row of
 * favourite-font chips, a row that opens the favourites picker, an import row and one row per
 * imported font. The caller supplies the import launcher, current text defaults, context and
 * picker flag, then invokes the instance like a function. Actions go through companion functions.
 * Removing a favourite passes set an update that copies the settings without that id. Showing the
 * picker flips the shared flag to true, and importing launches the document picker with font MIME
 * types.
 */
package com.zenrolia.studio.ui.settings

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.data.Fonts
import com.zenrolia.studio.data.TextDefaults
import com.zenrolia.studio.data.WakeSettings

/**
 * Content of the Text settings group: favourite fonts, the favourites
 * picker, font import and the list of imported fonts.
 */
internal class TextSectionContent(
    private val importFont: ManagedActivityResultLauncher<Array<String>, Uri?>,
    private val defaults: TextDefaults,
    private val context: Context,
    private val picker: MutableState<Boolean>,
) {
    /**
     * Both lists are read from defaults on every composition, so the screen always reflects
     * whatever TextDefaults the caller passed in.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Note(
            text = "Favourites float to the top of the font list in the editor.",
        )
        // Favourites as a horizontally scrolling row of removable chips.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // With no favourites only this placeholder appears, because the forEach below then
            // draws nothing.
            if (defaults.favouriteFonts.isEmpty()) {
                Text(
                    text = "No favourites yet",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // Each chip shows the font's label in its own typeface, loaded through Fonts.family
            // with the context, and its close button removes that id from favourites.
            defaults.favouriteFonts.forEach { id ->
                Row(
                    modifier = Modifier
                        .height(36.dp)
                        .clip(CircleShape)
                        .background(MaterialTheme.colorScheme.secondaryContainer)
                        .padding(start = 14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = Fonts.label(id),
                        color = MaterialTheme.colorScheme.onSecondaryContainer,
                        fontFamily = Fonts.family(context, id),
                    )
                    IconButton(
                        onClick = { unstarFont(id) },
                        modifier = Modifier.size(36.dp),
                    ) {
                        Icon(Icons.Default.Close, contentDescription = null)
                    }
                }
            }
        }
        // Tapping only sets the shared picker flag; whatever observes that state is what shows the
        // picker.
        SRow(
            key = "text.favouriteFonts",
            title = "Edit favourites",
            subtitle = "Star fonts in the font list",
            onClick = { showFontPicker(picker) },
            trailing = {},
        )
        // The picked Uri comes back through the launcher's result callback, not through this click
        // handler.
        SRow(
            key = null,
            title = "Import your own font",
            subtitle = ".ttf or .otf",
            onClick = { launchFontPicker(importFont) },
            icon = Icons.Default.Add,
        )
        // Imported fonts get rows with no click action, showing the label and a delete button.
        defaults.userFonts.forEach { id ->
            SRow(
                key = null,
                title = Fonts.label(id),
                subtitle = "Imported font",
                trailing = scope.userFontDeleteAction(context, id),
            )
        }
    }

    companion object {
        /**
         * The MIME list is the picker's filter; application/octet-stream lets files with a generic
         * type be chosen, and unusable ones come back as a null id from the import step.
         */
        fun launchFontPicker(importFont: ManagedActivityResultLauncher<Array<String>, Uri?>) {
            importFont.launch(
                arrayOf(
                    "font/ttf",
                    "font/otf",
                    "font/sfnt",
                    "application/x-font-ttf",
                    "application/x-font-otf",
                    "application/octet-stream",
                ),
            )
        }

        /**
         * Builds a new WakeSettings with only the favourites list changed, e.g. favourites [a, b]
         * minus b gives [a]; an id not in the list leaves it as it was.
         */
        fun removeFavouriteFont(id: String, settings: WakeSettings) = settings.copy(
            text = settings.text.copy(favouriteFonts = settings.text.favouriteFonts - id),
        )

        /**
         * Hands removeFavouriteFont to set as the update applied to the current settings.
         */
        fun unstarFont(id: String) {
            set { removeFavouriteFont(id, it) }
        }

        /**
         * Writes true to the shared state; nothing here ever sets it back to false.
         */
        fun showFontPicker(picker: MutableState<Boolean>) {
            picker.value = true
        }
    }
}
