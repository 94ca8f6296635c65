/*
 * Renders a column of tappable rows that offer where to save a copy of one export record. There is
 * one row per fixed location, Gallery then Downloads, plus a final row that opens a folder picker.
 * Every tap first sets the shared again state to false. A fixed-location tap then starts
 * saveCopy in the supplied scope with that location. The picker row only launches
 * folderPick, so handling the chosen folder is left to the launcher's result callback.
 */
package com.zenrolia.studio.ui.exports

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.FolderOpen
import androidx.compose.material.icons.rounded.Movie
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.data.ExportRecord
import com.zenrolia.studio.data.SaveLocation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Everything the rows need comes in through the constructor, so invoke takes no arguments and is
 * called like a composable function.
 */
internal class ExportRow7(
    private val folderPick: ManagedActivityResultLauncher<Uri?, Uri?>,
    private val scope: CoroutineScope,
    private val context: Context,
    private val record: ExportRecord,
    private val toast: (String) -> Unit,
    private val again: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        Column {
            // The list order sets the on-screen order, and each entry here gets an identical
            // clickable row.
            val destinations = listOf(SaveLocation.Gallery, SaveLocation.Downloads)
            destinations.forEach {
                Row(
                    Modifier.fillMaxWidth()
                        .clip(RoundedCornerShape(12.dp))
                        .clickable {
                            // The flag is written synchronously on the tap, so it is already false
                            // before the save coroutine starts.
                            again.value = false
                            // The coroutine belongs to the caller's scope, not to this
                            // composition, and it captures the tapped location as it.
                            scope.launch { saveCopy(toast, context, record, it) }
                        }
                        .padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Only Gallery gets the first icon; every other entry, Downloads here, gets
                    // the second.
                    Icon(if (it == SaveLocation.Gallery) Icons.Rounded.Movie else Icons.Rounded.Download, null)
                    Spacer(Modifier.width(12.dp))
                    Text(it.label)
                }
            }
            // Custom destination: let the user pick a folder first.
            Row(
                Modifier.fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .clickable {
                        again.value = false
                        // Passing null opens the picker with no starting folder, and the picked
                        // Uri is delivered to the launcher's callback, not returned here.
                        folderPick.launch(null)
                    }
                    .padding(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(Icons.Rounded.FolderOpen, null)
                Spacer(Modifier.width(12.dp))
                Text("Choose folder…")
            }
        }
    }
}
