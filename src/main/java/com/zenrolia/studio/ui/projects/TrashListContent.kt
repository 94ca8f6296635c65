/*
 * Renders the trash section under the project grid, with a toggle that reveals or hides the list
 * of trashed projects. Visibility is held in the caller's showTrash state, and the entries come
 * from the trash state, so every toggle click and every change to the list recomposes this block.
 * Restore, permanent delete and empty-trash all call ProjectStore directly, and the rows drawn
 * here follow whatever the trash state holds next.
 */
package com.zenrolia.studio.ui.projects

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DeleteForever
import androidx.compose.material.icons.filled.Restore
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.zenrolia.studio.data.ProjectMeta
import com.zenrolia.studio.data.ProjectStore
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.ui.common.Fmt

/** The trash section: show/hide toggle, empty-trash button, and a restore/delete row per trashed project. */
@Composable
internal fun LazyGridItemScope.TrashListContent(
    showTrash: MutableState<Boolean>,
    trash: State<List<ProjectMeta>>,
) {
    Column {
        Row(
            Modifier.fillMaxWidth().clip(CircleShape).padding(top = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Flipping the shared flag is the only visibility control, and the label reads the
            // same value, so it always names the opposite action.
            TextButton(onClick = { showTrash.value = !showTrash.value }) {
                Text(if (showTrash.value) "Hide deleted projects" else "Show deleted projects")
            }
            // The weighted spacer pushes the empty-trash button to the far end of the row.
            Spacer(Modifier.weight(1f))
            // The button is hidden while the list is collapsed or empty, so emptying needs the
            // list open with at least one entry.
            if (showTrash.value && trash.value.isNotEmpty()) {
                TextButton(onClick = { ProjectStore.emptyTrash() }) {
                    Text("Empty trash now", color = MaterialTheme.colorScheme.error)
                }
            }
        }
        // While collapsed, nothing below renders, however many projects are in the trash.
        if (showTrash.value) {
            if (trash.value.isEmpty()) {
                // The retention label from settings is lowercased so it reads naturally
                // mid-sentence.
                val ld = SettingsStore.value.projects.trash.label.lowercase()
                Text(
                    "Nothing in the trash. Deleted projects stay here for $ld.",
                    Modifier.padding(8.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // This draws one row per trashed project, in the order of the trash list; an empty
            // list draws no rows, so only the message above shows.
            for (meta in trash.value) {
                Row(
                    Modifier.fillMaxWidth().padding(vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Weight 1 gives the name and time column the leftover width, which keeps both
                    // icon buttons at full size at the row's end.
                    Column(Modifier.weight(1f).padding(start = 8.dp)) {
                        Text(meta.name, style = MaterialTheme.typography.bodyLarge)
                        Text(
                            "Deleted ${Fmt.ago(meta.deletedAt)}",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    // Both actions pass only this row's project id to ProjectStore.
                    IconButton(onClick = { ProjectStore.restore(meta.id) }) {
                        Icon(Icons.Default.Restore, contentDescription = "Restore")
                    }
                    IconButton(onClick = { ProjectStore.deleteForever(meta.id) }) {
                        Icon(
                            Icons.Default.DeleteForever,
                            contentDescription = "Delete forever",
                            tint = MaterialTheme.colorScheme.error,
                        )
                    }
                }
            }
        }
    }
}
