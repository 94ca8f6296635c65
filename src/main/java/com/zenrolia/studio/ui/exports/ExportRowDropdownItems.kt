/*
 * Builds the dropdown actions for one ExportRecord in an export row. Every click handler first
 * sets menu to false, then either acts directly (open, share, show in folder, navigate) or raises
 * a flag such as again, renaming or confirmDelete for other composables to act on; ExportRow6 and
 * ExportRow10 reset two of these flags. Open, share, download-again and show-in-folder appear only
 * while missing is false. The editor entry appears only while ProjectStore holds a project whose
 * id matches the record's projectId.
 */
package com.zenrolia.studio.ui.exports

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Create
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.Folder
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material.icons.rounded.Replay
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.zenrolia.studio.MainActivity
import com.zenrolia.studio.data.ExportRecord
import com.zenrolia.studio.data.ProjectStore
import com.zenrolia.studio.ui.Nav
import com.zenrolia.studio.ui.Screen

@Composable
fun ColumnScope.ExportRowDropdownItems(
    ctx: Context,
    r: ExportRecord,
    missing: State<Boolean>,
    menu: MutableState<Boolean>,
    again: MutableState<Boolean>,
    renaming: MutableState<Boolean>,
    confirmDelete: MutableState<Boolean>,
) {
    // File actions are only offered while the exported file still exists.
    if (!missing.value) {
        // Parses the stored URI string on each click and hands it, with the MIME type from mimeOf,
        // to MainActivity.openUri.
        DropdownMenuItem(
            onClick = {
                menu.value = false
                val uri = Uri.parse(r.uri)
                MainActivity.openUri(ctx, uri, mimeOf(r))
            },
            text = { Text("Play") },
            leadingIcon = { Icon(Icons.Rounded.PlayArrow, null) },
        )
        // Uses the same URI and MIME handling as the open entry, but passes them to
        // MainActivity.share.
        DropdownMenuItem(
            onClick = {
                menu.value = false
                val uri = Uri.parse(r.uri)
                MainActivity.share(ctx, uri, mimeOf(r))
            },
            text = { Text("Share") },
            leadingIcon = { Icon(Icons.Rounded.Share, null) },
        )
        // Only raises again, and no download starts from this handler itself.
        DropdownMenuItem(
            onClick = {
                menu.value = false
                again.value = true
            },
            text = { Text("Download again") },
            leadingIcon = { Icon(Icons.Rounded.Download, null) },
        )
        // Hands the whole record to showInFolder rather than a parsed URI.
        DropdownMenuItem(
            onClick = {
                menu.value = false
                showInFolder(ctx, r)
            },
            text = { Text("Show in folder") },
            leadingIcon = { Icon(Icons.Rounded.Folder, null) },
        )
    }
    DropdownMenuItem(
        onClick = {
            menu.value = false
            renaming.value = true
        },
        text = { Text("Rename") },
        leadingIcon = { Icon(Icons.Rounded.Edit, null) },
    )
    // Offered even when the file is missing, because it navigates by projectId and job rather than
    // by the file URI.
    DropdownMenuItem(
        onClick = {
            menu.value = false
            Nav.push(Screen.Export(r.projectId, r.job))
        },
        text = { Text("Re-export with new settings") },
        leadingIcon = { Icon(Icons.Rounded.Replay, null) },
    )
    // Open Editor is only offered while the project still exists.
    if (ProjectStore.projects.value.any { it.id == r.projectId }) DropdownMenuItem(
        onClick = {
            menu.value = false
            Nav.push(Screen.Editor(r.projectId))
        },
        text = { Text("Open project") },
        leadingIcon = { Icon(Icons.Rounded.Create, null) },
    )
    // Delete is always offered and only sets confirmDelete, so any removal waits for a separate
    // confirmation.
    DropdownMenuItem(
        onClick = {
            menu.value = false
            confirmDelete.value = true
        },
        text = { Text("Delete file") },
        leadingIcon = { Icon(Icons.Rounded.Delete, null) },
    )
}
