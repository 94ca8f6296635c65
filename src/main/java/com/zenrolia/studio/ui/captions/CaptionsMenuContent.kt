/*
 * Builds the three caption dropdown entries: import .srt, export .srt and clear all. Each click
 * closes the menu first and then does its action through a companion function, so the logic runs
 * without composition. Import and export only launch the file pickers. Clearing goes through edit
 * with the engine, project and dirty states.
 */
package com.zenrolia.studio.ui.captions

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.zenrolia.studio.data.Project
import com.zenrolia.studio.engine.PreviewEngine

class CaptionsMenuContent(
    private val importSrt: ActivityResultLauncher<Array<String>>,
    private val exportSrt: ActivityResultLauncher<String>,
    private val engine: PreviewEngine,
    private val menu: MutableState<Boolean>,
    private val project: MutableState<Project>,
    private val message: MutableState<String>,
    private val dirty: MutableState<Int>
) {
    @Composable
    operator fun invoke(dm: ColumnScope) {
        DropdownMenuItem(
            text = `lambda-4`,
            onClick = { onImportClick(importSrt, menu) },
            leadingIcon = `lambda-5`
        )
        DropdownMenuItem(
            text = `lambda-6`,
            onClick = { onExportClick(exportSrt, menu, project, message) },
            leadingIcon = `lambda-7`
        )
        DropdownMenuItem(
            text = `lambda-8`,
            onClick = { onEditClick(menu, engine, project, dirty) },
            leadingIcon = `lambda-9`
        )
    }

    companion object {
        fun onImportClick(importSrt: ActivityResultLauncher<Array<String>>, menu: MutableState<Boolean>) {
            menu.value = false
            // MIME types offered to the picker, ending with a wildcard so files with an unknown
            // type can still be chosen.
            importSrt.launch(arrayOf("application/x-subrip", "text/plain", "application/octet-stream", "*/*"))
        }

        fun onExportClick(exportSrt: ActivityResultLauncher<String>, menu: MutableState<Boolean>, project: MutableState<Project>, message: MutableState<String>) {
            menu.value = false
            // With no captions the message is shown instead of opening the save dialog.
            val captionCount = project.value.captions.size
            if (captionCount > 0) {
                // A project named Trip suggests Trip.srt.
                val name = project.value.name
                exportSrt.launch("$name.srt")
            } else {
                message.value = "Nothing to export yet"
            }
        }

        fun onEditClick(menu: MutableState<Boolean>, engine: PreviewEngine, project: MutableState<Project>, dirty: MutableState<Int>) {
            menu.value = false
            // clearCaptions is passed to edit as the transform, together with the engine and the
            // dirty flag.
            edit(engine, project, dirty) { clearCaptions(it) }
        }

        fun clearCaptions(it: Project): Project {
            // Only the captions are emptied; the caption style and every other field are kept.
            return it.copy(captions = emptyList())
        }
    }
}
