/*
 * Shows a two-tab screen that switches between the project library and the exports list, and lets
 * the user search, sort, select, duplicate, queue, export, delete and import projects. Project and
 * trash lists come from ProjectStore flows and are filtered and sorted again on every
 * recomposition. Batch actions all act on the `selected` id set and then empty it, which ends
 * selection mode. Every export path builds its job with defaultJob, so queued exports take the
 * export settings in effect when the job is built.
 */
package com.zenrolia.studio.ui.projects

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.ContentCopy
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.FileOpen
import androidx.compose.material.icons.rounded.GridView
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material.icons.rounded.Queue
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.Sort
import androidx.compose.material.icons.rounded.ViewList
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.data.ExportJob
import com.zenrolia.studio.data.ProjectMeta
import com.zenrolia.studio.data.ProjectStore
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.data.resLabel
import com.zenrolia.studio.engine.ExportQueue
import com.zenrolia.studio.engine.Outputs
import com.zenrolia.studio.ui.Nav
import com.zenrolia.studio.ui.Screen
import com.zenrolia.studio.ui.exports.ExportsList
import kotlinx.coroutines.launch

@Composable
fun ProjectsTab(snack: SnackbarHostState) {
    // The tab index survives configuration changes: 0 is Projects and 1 is Exports.
    var tab by rememberSaveable { mutableStateOf(0) }
    Column(Modifier.fillMaxSize().statusBarsPadding()) {
        TabRow(selectedTabIndex = tab, containerColor = Color.Transparent) {
            Tab(selected = tab == 0, onClick = { tab = 0 }, text = { Text("Projects") })
            Tab(selected = tab == 1, onClick = { tab = 1 }, text = { Text("Exports") })
        }
        // Only one list is in composition at a time, so leaving the Projects tab discards all of
        // ProjectsList's remembered state, saveable or not.
        if (tab == 0) ProjectsList(snack) else ExportsList(snack)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ProjectsList(snack: SnackbarHostState) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // collectAsState recomposes this list each time the store publishes new projects or trash.
    val projects by ProjectStore.projects.collectAsState()
    val trashState = ProjectStore.trash.collectAsState()

    // Query, sort order and layout use rememberSaveable and survive rotation. The sort menu, the
    // selection and trash expansion use plain remember and reset.
    var query by rememberSaveable { mutableStateOf("") }
    val sortState = rememberSaveable { mutableStateOf(SortBy.Edited) }
    var sortBy by sortState
    val gridState = rememberSaveable { mutableStateOf(true) }
    var grid by gridState
    val sortMenuState = remember { mutableStateOf(false) }
    var sortMenu by sortMenuState
    val selectedState = remember { mutableStateOf(emptySet<String>()) }
    var selected by selectedState
    val showTrashState = remember { mutableStateOf(false) }
    var showTrash by showTrashState
    // Selection mode has no flag of its own: emptying the set is what leaves it.
    val selecting = selected.isNotEmpty()

    // Back first clears the selection, then the search, then collapses the trash.
    BackHandler(enabled = selecting) { selected = emptySet() }
    // The three enable conditions exclude each other, so at most one back handler is active at a
    // time.
    BackHandler(enabled = !selecting && query.isNotEmpty()) { query = "" }
    BackHandler(enabled = !selecting && query.isEmpty() && showTrash) { showTrash = false }

    // OpenDocument hands back a null uri when the picker is cancelled, and then nothing is
    // imported.
    val import = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
        if (uri != null) {
            ProjectStore.async {
                val project = ProjectStore.importFrom(context, uri)
                // showSnackbar suspends, so it is launched in the composition's coroutine scope
                // rather than run inside the ProjectStore.async block.
                scope.launch { showImportResult(snack, project) }
            }
        }
    }

    // Quick projects are always hidden. A blank query, even one made only of spaces, matches
    // everything. Otherwise the match is a case-insensitive substring, so "trip" matches "Beach
    // Trip".
    val filtered = projects.filter { !it.quick &&
        (query.isBlank() || it.name.contains(query, ignoreCase = true)) }
    // Every order except Name puts the newest or largest first. Name sorts A to Z ignoring case.
    // These sorts are stable, so ties keep the store's order.
    val sorted = when (sortBy) {
        SortBy.Edited -> filtered.sortedByDescending { it.editedAt }
        SortBy.Name -> filtered.sortedBy { it.name.lowercase() }
        SortBy.Duration -> filtered.sortedByDescending { it.durationUs }
        SortBy.Created -> filtered.sortedByDescending { it.createdAt }
    }

    // Shared by every card for single deletes; like the batch delete, its snackbar offers Undo.
    val onDeleted: (ProjectMeta) -> Unit = { m ->
        scope.launch { showDeletedSnackbar(snack, m) }
    }

    Column(Modifier.fillMaxSize()) {
        if (selecting) {
            Row(
                Modifier.fillMaxWidth().padding(8.dp, 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconButton({ selected = emptySet() }) {
                    Icon(Icons.Rounded.Close, "Cancel")
                }
                Text("${selected.size} selected", Modifier.weight(1f),
                    style = MaterialTheme.typography.titleMedium)
                IconButton({
                    // This iterates the raw id set, not the visible list, so a selected project
                    // now hidden by the search is duplicated too.
                    selected.forEach { id -> ProjectStore.async { ProjectStore.duplicate(id) } }
                    selected = emptySet()
                }) { Icon(Icons.Rounded.ContentCopy, "Duplicate") }
                IconButton({
                    // Only selected projects still in the filtered list are queued, and they go in
                    // display order.
                    sorted.filter { it.id in selected }
                        .forEach { ExportQueue.enqueue(context, defaultJob(it)) }
                    selected = emptySet()
                    // The queue screen opens only after all jobs have been enqueued.
                    Nav.push(Screen.Queue)
                }) { Icon(Icons.Rounded.Queue, "Add to queue") }
                IconButton({
                    // Enqueues the same jobs as the queue button but stays on this screen and
                    // confirms with a snackbar instead.
                    sorted.filter { it.id in selected }
                        .forEach { ExportQueue.enqueue(context, defaultJob(it).copy()) }
                    selected = emptySet()
                    scope.launch { snack.showSnackbar("Export started") }
                }) { Icon(Icons.Rounded.PlayArrow, "Export") }
                IconButton({
                    // Count and ids are read before the set is cleared. For example, with 3
                    // selected the snackbar says "Deleted 3 projects", and Undo restores exactly
                    // those 3 ids.
                    val count = selected.size
                    selected.forEach { ProjectStore.delete(it) }
                    val ids = selected
                    selected = emptySet()
                    scope.launch { showUndoDeleteSnackbar(snack, count, ids) }
                }) { Icon(Icons.Rounded.Delete, "Delete") }
            }
        } else {
            Row(
                Modifier.fillMaxWidth().padding(12.dp, 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Clipping to a circle and hiding both indicator lines gives the search field its
                // pill shape.
                TextField(
                    query, { query = it },
                    Modifier.weight(1f).clip(CircleShape),
                    placeholder = { Text("Search projects") },
                    leadingIcon = { Icon(Icons.Rounded.Search, null) },
                    singleLine = true,
                    colors = TextFieldDefaults.colors(
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                    ),
                )
                Box {
                    IconButton({ sortMenu = true }) { Icon(Icons.Rounded.Sort, "Sort") }
                    DropdownMenu(sortMenu, { sortMenu = false }) {
                        // One menu item per SortBy entry; picking one also closes the menu.
                        SortMenuItems(sortState, sortMenuState)
                    }
                }
                IconButton({ grid = !grid }) {
                    // The icon shows the layout a tap switches to, not the current one.
                    Icon(if (grid) Icons.Rounded.ViewList else Icons.Rounded.GridView, "Layout")
                }
                IconButton({
                    import.launch(arrayOf("application/zip", "application/octet-stream", "*/*"))
                }) { Icon(Icons.Rounded.FileOpen, "Import") }
            }
        }

        // Two fixed columns form the grid view, and one column forms the list view.
        LazyVerticalGrid(
            columns = GridCells.Fixed(if (grid) 2 else 1),
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The empty message spans the whole row. It says "No matches" only when a non-blank
            // query filtered everything out.
            if (sorted.isEmpty()) {
                item(span = { GridItemSpan(maxLineSpan) }) {
                    Text(if (query.isNotBlank()) "No matches" else "No projects yet",
                        modifier = Modifier.fillMaxWidth().padding(32.dp),
                        textAlign = TextAlign.Center)
                }
            }
            // Keying by project id keeps each card's item state attached to its project when the
            // list is re-sorted or filtered.
            items(sorted.size, key = { sorted[it].id }) { i ->
                ProjectItemContent(sorted, i, selecting, context, onDeleted, selectedState, gridState)
            }
            // The trash section is always the last full-width item, shown even when the project
            // list is empty.
            item(span = { GridItemSpan(maxLineSpan) }) {
                TrashListContent(showTrashState, trashState)
            }
        }
    }
}

/** Build a default ExportJob from a project + current settings. */
fun defaultJob(meta: ProjectMeta): ExportJob {
    // Settings are read when this is called, so the job holds the export settings of that moment.
    // The file name comes from the configured pattern filled with the project name, the resolution
    // label and the fps. The subfolder is the project name only when per-project subfolders are
    // on, and null otherwise.
    val s = SettingsStore.value.export
    return ExportJob(
        projectId = meta.id, projectName = meta.name,
        resolution = s.resolution, fps = s.fps, quality = s.quality,
        mbps = s.mbps, codec = s.codec, container = s.container,
        audioKbps = s.audioKbps,
        fileName = Outputs.fileName(s.pattern, meta.name,
            resLabel(s.resolution), s.fps),
        location = s.location, folder = s.customFolder,
        subfolder = if (s.subfolderPerProject) meta.name else null,
        exists = s.exists, stripMetadata = s.stripMetadata,
    )
}
