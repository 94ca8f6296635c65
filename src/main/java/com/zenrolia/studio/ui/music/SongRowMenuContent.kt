/*
 * Supplies the four entries of a song row's overflow menu: Open, Rename, Duplicate and Delete.
 * Every onClick first sets menuOpen to false so the menu collapses, then calls the matching
 * callback from the row. The class keeps no state of its own. Apart from menuOpen, all behaviour
 * comes from the lambdas passed in.
 */
package com.zenrolia.studio.ui.music

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// Content of the row's overflow DropdownMenu: each item closes the menu,
// then runs its callback.
class SongRowMenuContent(
    private val onOpen: () -> Unit,
    private val onRename: () -> Unit,
    private val onDuplicate: () -> Unit,
    private val onDelete: () -> Unit,
    private val menuOpen: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The icons carry a null contentDescription, so accessibility services announce only the
        // text label.
        DropdownMenuItem(
            text = { Text("Open") },
            onClick = {
                menuOpen.value = false; onOpen()
            },
            leadingIcon = { Icon(Icons.Default.PlayArrow, contentDescription = null) },
        )
        DropdownMenuItem(
            text = { Text("Rename") },
            onClick = {
                menuOpen.value = false; onRename()
            },
            leadingIcon = { Icon(Icons.Default.Edit, contentDescription = null) },
        )
        // Duplicate reuses the Add icon.
        DropdownMenuItem(
            text = { Text("Duplicate") },
            onClick = {
                menuOpen.value = false; onDuplicate()
            },
            leadingIcon = { Icon(Icons.Default.Add, contentDescription = null) },
        )
        // Delete itself removes nothing here. It only calls onDelete after closing the menu.
        DropdownMenuItem(
            text = { Text("Delete") },
            onClick = {
                menuOpen.value = false; onDelete()
            },
            leadingIcon = { Icon(Icons.Default.Delete, contentDescription = null) },
        )
    }
}
