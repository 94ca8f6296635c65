/*
 * Draws the export destination and naming controls from the ExportSettings snapshot given at
 * construction, and writes every edit back through set as a copied settings value with one export
 * field replaced. The folder launcher is shared by the location choice and the custom-folder row,
 * so picking Custom with no saved folder opens the picker instead of storing the choice. The saved
 * folder URI string is turned into a display name once per distinct value. The file name preview
 * is recomputed on every recomposition from the current pattern.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.material.icons.rounded.Folder
import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.documentfile.provider.DocumentFile
import com.zenrolia.studio.data.ExistsPolicy
import com.zenrolia.studio.data.ExportSettings
import com.zenrolia.studio.data.SaveLocation
import com.zenrolia.studio.engine.Outputs
import com.zenrolia.studio.ui.common.Chip

/**
 * Export group content: save location, custom folder, file name pattern and what to do
 * when the target file already exists.
 */
internal class SettingsSectionsExportSection2(
    private val settings: ExportSettings,
    private val folder: ManagedActivityResultLauncher<Uri?, Uri?>,
    private val ctx: Context,
) {

    @Composable
    operator fun invoke(group: ColumnScope) {
        Choice(
            key = "export.location",
            title = "Save location",
            options = SaveLocation.entries,
            selected = settings.location,
            label = { it.label },
            onSelect = { v ->
                // Choosing "Custom" without a folder opens the folder picker instead
                if (v == SaveLocation.Custom && settings.customFolder == null) {
                    // The location is not stored on this path, so the previous choice stays
                    // selected.
                    folder.launch(null)
                } else {
                    set { it.copy(export = it.export.copy(location = v)) }
                }
            },
        )
        val customFolder = settings.customFolder
        val str = if (customFolder != null) {
            // Keyed on the URI string, so the DocumentFile lookup reruns only when a different
            // folder is saved, not on every recomposition.
            remember(customFolder) {
                // An exception from parsing or resolving the tree URI, or a null name, falls back
                // to the generic label instead of failing the composition.
                runCatching { DocumentFile.fromTreeUri(ctx, Uri.parse(customFolder))?.name }.getOrNull()
                    ?: "Chosen folder"
            }
        } else {
            null
        }
        // Tapping the row always reopens the picker, even when a folder is already chosen, so the
        // user can replace it.
        SRow(
            "export.customFolder",
            "Custom folder",
            str ?: "Not chosen",
            { folder.launch(null) },
            Icons.Rounded.Folder,
        ) {
            Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
        }
        Toggle(
            key = "export.subfolderPerProject",
            title = "Subfolder per project",
            checked = settings.subfolderPerProject,
            onChange = { on -> set { it.copy(export = it.export.copy(subfolderPerProject = on)) } },
        )
        Text(
            "File name pattern",
            Modifier.padding(start = 16.dp, top = 12.dp),
            style = MaterialTheme.typography.labelLarge,
        )
        TextField(
            settings.pattern,
            { v -> set { it.copy(export = it.export.copy(pattern = v)) } },
            Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
            singleLine = true,
            shape = RoundedCornerShape(16.dp),
        )
        Row(
            Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Each tap appends, so tapping the same token twice adds it twice.
            for (token in listOf("{project}", "{date}", "{time}", "{res}", "{fps}")) {
                Chip(token, false, {
                    set {
                        val pattern = it.export.pattern
                        // Join with "_" unless the pattern is empty or already ends with one
                        val separator = if (pattern.isNotEmpty() && !pattern.endsWith("_")) "_" else ""
                        // For example, an empty pattern plus {date} gives {date}, then {time}
                        // gives {date}_{time}, while a pattern ending in _ gets no extra
                        // separator.
                        it.copy(export = it.export.copy(pattern = pattern + separator + token))
                    }
                })
            }
        }
        // Project name, resolution and fps are fixed sample values, so only the pattern in the
        // preview comes from the user's settings.
        Note("Preview: " + Outputs.fileName(settings.pattern, "My Video", "1080p", 30) + ".mp4")
        // Unlike the location choice, every policy is stored directly, with no extra step.
        Choice(
            key = "export.exists",
            title = "If the file already exists",
            options = ExistsPolicy.entries,
            selected = settings.exists,
            label = { it.label },
            onSelect = { v -> set { it.copy(export = it.export.copy(exists = v)) } },
        )
    }
}
