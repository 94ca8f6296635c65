/*
 * Shows the template gallery and a template's detail screen, and lets the user start a new project
 * from a template, insert one into an existing project, or save the open project as a custom
 * template. Gallery cards and the detail view both draw TemplatePreview, which gets a few frames
 * rendered off screen from rememberFrames and cycles through them. Finished frame lists stay in a
 * file-wide cache, so a card that returns to the screen does not render again. Choosing a template
 * leads to useTemplate or insertTemplate. These push a clip picker when the template has slots,
 * then either pass the picks to Templates.useTemplate on a long-lived scope or insert them through
 * the project's editor session and adjust the navigation stack. Screens observe Templates.user as
 * state, so they recompose when custom templates load or change.
 */
package com.zenrolia.studio.ui.templates

import android.content.Context
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.AutoAwesomeMosaic
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.FolderOpen
import androidx.compose.material.icons.rounded.SkipNext
import androidx.compose.material.icons.rounded.SkipPrevious
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.data.ClipKind
import com.zenrolia.studio.data.Project
import com.zenrolia.studio.data.ProjectStore
import com.zenrolia.studio.data.Template
import com.zenrolia.studio.data.Templates
import com.zenrolia.studio.engine.Offscreen
import com.zenrolia.studio.ui.Nav
import com.zenrolia.studio.ui.PickKind
import com.zenrolia.studio.ui.PickRequest
import com.zenrolia.studio.ui.Picked
import com.zenrolia.studio.ui.Screen
import com.zenrolia.studio.ui.common.Badge
import com.zenrolia.studio.ui.common.EmptyState
import com.zenrolia.studio.ui.common.Fmt
import com.zenrolia.studio.ui.common.PillButton
import com.zenrolia.studio.ui.editor.EditorSessions
import com.zenrolia.studio.ui.theme.LocalSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * This scope is not tied to any composition, so work launched by useTemplate keeps running after
 * the detail screen leaves. SupervisorJob stops one failed launch from cancelling the others. Main
 * dispatching lets onBusy write Compose state directly.
 */
private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

// Rendered preview frames, keyed by template id, edit time, frame count and size.
private val frameCache = HashMap<String, List<ImageBitmap>>()

/** Template gallery. With [projectId] set, a chosen template is added to that project. */
@Composable
fun TemplatesTab(projectId: String? = null) {
    val ctx = LocalContext.current
    // Runs once each time the tab enters composition, and loads on the IO dispatcher to keep disk
    // work off the main thread. Results arrive through Templates.user, which is collected on the
    // next line.
    LaunchedEffect(Unit) { withContext(Dispatchers.IO) { Templates.load(ctx) } }
    val user by Templates.user.collectAsState()

    // Plain remember, so the filter returns to "All" when the tab leaves composition. "Mine" is
    // not a real category: it shows only custom templates.
    val categoryState = remember { mutableStateOf("All") }
    var category by categoryState
    // Back first clears the category filter.
    BackHandler(enabled = category != "All") { category = "All" }
    // "All" comes first and "Mine" last, around the real categories from Templates. The chip row
    // below keeps this order.
    val categories = listOf("All") + Templates.categories + "Mine"
    // Loaded once per projectId. It is null in the plain gallery, and also when the id no longer
    // loads; shaping and the format chips then behave as in the plain gallery.
    val insertProject = remember(projectId) { projectId?.let { ProjectStore.load(it) } }
    // Index into Templates.formats plus one; 0 keeps each template's own format,
    // -1 marks insert mode, where the project's own format applies.
    val insertWState = rememberSaveable { mutableStateOf(if (insertProject != null) -1 else 0) }
    var insertW by insertWState

    // An insert target always wins, so every card matches the target project's aspect ratio.
    // Otherwise a positive insertW picks a pair from Templates.formats: insertW 2 adapts to
    // formats[1]. Any other value returns the template unchanged.
    fun shaped(template: Template): Template = when {
        insertProject != null ->
            Templates.adapt(template, insertProject.ratioW, insertProject.ratioH)
        insertW > 0 -> {
            val (_, w, h) = Templates.formats[insertW - 1]
            Templates.adapt(template, w, h)
        }
        else -> template
    }

    // Filtering runs before shaping, so only templates that will be shown get adapted. This runs
    // again on every recomposition.
    val builtInShown = Templates.builtIn
        .filter { category == "All" || it.category == category }
        .map { shaped(it) }
    // Unlike built-ins, custom templates pass under both "All" and "Mine". Under "Mine" every
    // custom template shows, whatever its own category.
    val userShown = user
        .filter { category == "All" || category == "Mine" || it.category == category }
        .map { shaped(it) }

    // When pushed as its own screen (projectId set), the column paints its own background and
    // clears the status bar. As a tab it leaves both to its host.
    Column(
        Modifier
            .fillMaxSize()
            .then(
                if (projectId != null)
                    Modifier.background(MaterialTheme.colorScheme.background).statusBarsPadding()
                else Modifier
            )
            .navigationBarsPadding()
    ) {
        if (projectId != null) {
            Row(
                Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Returns to whichever screen pushed this insert gallery.
                IconButton({ Nav.pop() }) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, null) }
                Text("Add a template", style = MaterialTheme.typography.titleLarge)
            }
        } else {
            Text(
                "Templates",
                Modifier.padding(start = 20.dp, top = 16.dp, end = 20.dp),
                style = MaterialTheme.typography.headlineMedium
            )
        }
        Text(
            if (projectId != null) "Pick an intro or outro, then put it at the start or the end of your project."
            else "Pick a style, drop in your clips — everything stays editable.",
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 4.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
        Spacer(Modifier.height(8.dp))
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            items(categories.size) { i -> TemplatesTabCategoryChips(categories, categoryState)(this, i) }
        }
        // The format chips are hidden when there is an insert target, because shaped ignores
        // insertW in that case.
        if (insertProject == null) {
            Spacer(Modifier.height(6.dp))
            LazyRow(
                contentPadding = PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                item {
                    // Selecting 0 lets every template keep its own format.
                    TemplatesTabShapeAnyItem(insertWState)(this)
                }
                // Chip i sets insertW to i + 1, which leaves 0 free for "Any shape". For example,
                // the third chip sets 3, and shaped reads formats[2].
                items(Templates.formats.size) { i -> TemplatesTabShapeItems(insertWState)(this, i) }
            }
        }
        Spacer(Modifier.height(8.dp))

        // Two fixed columns. Each card's height follows its template's clamped ratio, so rows are
        // staggered rather than aligned.
        LazyVerticalStaggeredGrid(
            columns = StaggeredGridCells.Fixed(2),
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalItemSpacing = 16.dp,
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Section headers appear only when both sections are listed. With no custom templates,
            // the built-ins show without a header. Under "Mine" the custom list stands alone.
            if (userShown.isNotEmpty() && category != "Mine") {
                item { Text("Mine", style = MaterialTheme.typography.titleMedium) }
            }
            // Keying by id keeps each card's lazy item state attached to its template when the
            // filter changes the list.
            items(userShown, key = { it.id }) { TemplateCard(it, projectId) }
            // The empty message appears only under "Mine". Other categories simply show the
            // built-ins.
            if (category == "Mine" && userShown.isEmpty()) {
                item { EmptyState("No custom templates yet") }
            }
            if (category != "Mine") {
                if (userShown.isNotEmpty()) {
                    item { Text("Templates", style = MaterialTheme.typography.titleMedium) }
                }
                items(builtInShown, key = { it.id }) { TemplateCard(it, projectId) }
            }
            // Leaves 100dp of scroll room below the last row.
            item { Spacer(Modifier.height(100.dp)) }
        }
    }
}

/**
 * Tapping pushes the detail screen and passes projectId along, so the detail screen offers
 * start/end insertion instead of a new project.
 */
@Composable
internal fun TemplateCard(t: Template, projectId: String? = null) {
    Column(
        Modifier
            .clip(RoundedCornerShape(20.dp))
            .clickable { Nav.push(Screen.TemplateDetail(t.id, projectId)) }
    ) {
        // The ratio is clamped to 0.56–1.78, so extreme formats get a bounded box and the cropped
        // preview fills it. For example, a ratio of 0.4 gets a 0.56 box.
        Box(
            Modifier
                .fillMaxWidth()
                .aspectRatio(t.project.ratio.coerceIn(0.56f, 1.78f))
                .clip(RoundedCornerShape(20.dp))
        ) {
            // Six frames with a longest side of 300px for the grid. The detail screen asks for 8
            // at 720, and the different sizes end up as separate cache entries.
            TemplatePreview(t, 6, 300, Modifier.fillMaxSize())
            // The duration sits in the bottom-right corner and the category in the top-left.
            Badge(Fmt.dur(t.durationUs), Modifier.align(Alignment.BottomEnd).padding(8.dp))
            Badge(t.category, Modifier.align(Alignment.TopStart).padding(8.dp))
        }
        Text(
            t.name,
            Modifier.padding(start = 4.dp, top = 8.dp),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.titleSmall
        )
        Text(
            meta(t),
            Modifier.padding(start = 4.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * Looks the template up by id and shows a large preview, the kind of each slot and action buttons.
 * With insertProjectId the buttons insert at the project's start or end. Without it they start a
 * new project or open ChooseProjectDialog to pick a target.
 */
@Composable
fun TemplateDetailScreen(id: String, insertProjectId: String? = null) {
    val ctx = LocalContext.current
    LaunchedEffect(Unit) { withContext(Dispatchers.IO) { Templates.load(ctx) } }
    // Tracks the user list so a template added meanwhile is found.
    val userList by Templates.user.collectAsState()
    // The lookup runs again whenever the user list changes. A null result, such as an unknown or
    // deleted id, shows the not-found state.
    val t = remember(userList, id) { Templates.find(id) }
    // True only while useTemplate's coroutine runs. During that time a spinner replaces the
    // buttons, so the template cannot be started twice at once. The insert path never sets this
    // flag.
    var using by remember { mutableStateOf(false) }
    var confirmDelete by remember { mutableStateOf(false) }
    var pickInto by remember { mutableStateOf(false) }
    Column(
        Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .navigationBarsPadding()
            .statusBarsPadding()
    ) {
        Row(
            Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton({ Nav.pop() }) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, null) }
            Text(
                t?.name ?: "Template",
                Modifier.weight(1f),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.titleLarge
            )
            // Only custom templates can be deleted. Built-ins get no delete button.
            if (t != null && !t.builtIn) {
                IconButton({ confirmDelete = true }) { Icon(Icons.Rounded.Delete, "Delete") }
            }
        }
        if (t == null) {
            EmptyState("Template not found")
        } else {
            LazyColumn(Modifier.weight(1f), contentPadding = PaddingValues(bottom = 16.dp)) {
                item {
                    Column(Modifier.padding(16.dp)) {
                        TemplatePreview(
                            t, 8, 720,
                            Modifier
                                .fillMaxWidth()
                                .aspectRatio(t.project.ratio.coerceIn(0.56f, 1.78f))
                                .clip(RoundedCornerShape(20.dp))
                        )
                        Text(
                            meta(t),
                            Modifier.padding(top = 8.dp),
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                }
                // One row per slot, keyed by slot id.
                val slots = t.slots
                items(slots.size, key = { slots[it].id }) { i -> TemplateDetailClipItem(slots, t)(this, i) }
            }
            Column(
                Modifier.fillMaxWidth().padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // For example, 3 slots give "New project · pick 3". Zero slots add nothing,
                // because no picker opens.
                val pick = if (t.slotCount == 0) "" else " · pick ${t.slotCount}"
                if (using) {
                    CircularProgressIndicator()
                } else if (insertProjectId != null) {
                    // The two buttons differ only in atStart: true for the start, false for the
                    // end.
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        PillButton(
                            "Add to start$pick",
                            { insertTemplate(ctx, t, insertProjectId, true) },
                            Modifier.weight(1f),
                            Icons.Rounded.SkipPrevious,
                            height = 56.dp
                        )
                        PillButton(
                            "Add to end$pick",
                            { insertTemplate(ctx, t, insertProjectId, false) },
                            Modifier.weight(1f),
                            Icons.Rounded.SkipNext,
                            height = 56.dp
                        )
                    }
                } else {
                    // useTemplate receives a setter for using, so it can show and clear the
                    // spinner around its work.
                    PillButton(
                        "New project$pick",
                        { useTemplate(ctx, t) { using = it } },
                        Modifier.fillMaxWidth(),
                        Icons.Rounded.Add,
                        height = 56.dp
                    )
                    PillButton(
                        "Add to a project I've made\u2026",
                        { pickInto = true },
                        Modifier.fillMaxWidth(),
                        Icons.Rounded.FolderOpen,
                        secondary = true,
                        height = 52.dp
                    )
                }
            }
        }
    }
    // The flag is reset before inserting, so the dialog is not shown again if this screen comes
    // back into view after insertTemplate navigates.
    if (pickInto && t != null) ChooseProjectDialog({ pickInto = false }) { pid, atStart ->
        pickInto = false; insertTemplate(ctx, t, pid, atStart)
    }
    if (confirmDelete && t != null) AlertDialog(
        onDismissRequest = { confirmDelete = false },
        title = { Text("Delete template?") },
        text = { Text("\u201c${t.name}\u201d will be removed. Projects made from it are not affected.") },
        confirmButton = { TextButton({
            // Closes the dialog, deletes the template, then pops back. The lookup above would
            // otherwise show the not-found state here.
            confirmDelete = false
            Templates.delete(t.id)
            Nav.pop()
        }) { Text("Delete", color = MaterialTheme.colorScheme.error) } },
        dismissButton = { TextButton({ confirmDelete = false }) { Text("Cancel") } }
    )
}

/** Cycles through frames rendered off screen; shows an icon while none are ready. */
@Composable
private fun TemplatePreview(
    t: Template,
    frames: Int,
    maxSide: Int,
    modifier: Modifier = Modifier,
    intervalMs: Long = 450L
) {
    val list = rememberFrames(t, frames, maxSide)
    val reduce = LocalSettings.current.appearance.reduceMotion
    // Remembered per template id, so a preview that moves to another template starts again at
    // frame 0.
    var idx by remember(t.id) { mutableIntStateOf(0) }
    // The effect restarts when the frame count or the reduce-motion setting changes. With reduce
    // motion on, or fewer than two frames, the preview stays on one frame. The loop is cancelled
    // when the preview leaves composition.
    LaunchedEffect(list.size, reduce) {
        if (reduce || list.size < 2) return@LaunchedEffect
        while (true) {
            delay(intervalMs)
            // Wraps around the list. With 6 frames at 450ms, index 5 goes back to 0, so one full
            // cycle takes 2.7 seconds.
            idx = (idx + 1) % list.size
        }
    }
    // The first slot's color fills behind the frames and shows while none are ready. A template
    // without slots uses the surface color instead.
    val tint = t.slots.firstOrNull()?.let { Color(it.color) }
    Box(
        modifier.background(tint ?: MaterialTheme.colorScheme.surfaceContainerHigh),
        contentAlignment = Alignment.Center
    ) {
        if (list.isEmpty()) {
            Icon(
                Icons.Rounded.AutoAwesomeMosaic,
                null,
                Modifier.size(32.dp),
                tint = Color.Gray.copy(alpha = 0.5f)
            )
        } else {
            // The index is clamped so it always stays inside the current list, even if the list
            // has changed since the index was set.
            Crossfade(
                targetState = idx.coerceIn(0, list.size - 1),
                animationSpec = tween(),
                label = "frame"
            ) { i ->
                Image(list[i], null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            }
        }
    }
}

/** Saves the open project as a custom template; the chosen clips become placeholders. */
@Composable
fun SaveAsTemplateDialog(project: Project, onDismiss: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // Only clips on the main track are offered as placeholders.
    val clips = project.main.clips
    val nameState = remember { mutableStateOf(project.name) }
    var name by nameState
    val categoryState = remember { mutableStateOf(Templates.categories.first()) }
    var category by categoryState
    // By default every video and image clip becomes a placeholder.
    val chosenState = remember {
        mutableStateOf(clips.filter { it.kind == ClipKind.Video || it.kind == ClipKind.Image }
            .map { it.id }.toSet())
    }
    var chosen by chosenState
    // Disables Save while the write runs, so a second tap cannot start another save.
    var saving by remember { mutableStateOf(false) }

    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Save as template") },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                Text(
                    "The style is saved as it is; the chosen clips become empty places you fill when you use the template.",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                Spacer(Modifier.height(12.dp))
                OutlinedTextField(name, { name = it }, Modifier.fillMaxWidth(),
                    singleLine = true, label = { Text("Name") })
                Spacer(Modifier.height(12.dp))
                Text("Category", style = MaterialTheme.typography.labelLarge)
                Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    Templates.categories.forEach { c ->
                        FilterChip(selected = category == c, onClick = { category = c }, label = { Text(c) })
                    }
                }
                Spacer(Modifier.height(12.dp))
                Text(
                    if (clips.isEmpty()) "The project is empty — save it as a simple cover" else "Placeholders for clips",
                    style = MaterialTheme.typography.labelLarge
                )
                if (clips.isEmpty()) {
                    Text("Use it and add your clips yourself",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
                // Every main-track clip is listed. Clips that are not video or image are disabled
                // and marked as not replaceable.
                clips.forEach { c ->
                    val eligible = c.kind == ClipKind.Video || c.kind == ClipKind.Image
                    Row(Modifier.clickable(enabled = eligible) {
                        // Toggles this clip's id in the set. A new set is assigned so Compose sees
                        // the change.
                        chosen = if (c.id in chosen) chosen - c.id else chosen + c.id
                    }, verticalAlignment = Alignment.CenterVertically) {
                        // onCheckedChange is null, so the whole row handles taps. The eligible
                        // check keeps an ineligible clip from ever showing as checked.
                        Checkbox(checked = c.id in chosen && eligible,
                            onCheckedChange = null, enabled = eligible)
                        // Labels are cut to 48 characters, so long clip labels cannot widen the
                        // dialog.
                        Text(Fmt.label(c).take(48)
                            + if (eligible) "" else " · not replaceable",
                            color = if (eligible) Color.Unspecified
                            else MaterialTheme.colorScheme.onSurfaceVariant)
                    }
                }
            }
        },
        confirmButton = {
            TextButton(
                enabled = !saving && name.isNotBlank(),
                onClick = {
                    saving = true
                    scope.launch {
                        // Writes on the IO dispatcher. The chosen clip ids tell saveFromProject
                        // which clips become placeholders.
                        withContext(Dispatchers.IO) {
                            saveAsTemplateFromProject(project, chosenState, nameState, categoryState)
                        }
                        // Runs back on the composition's scope once the save returns, so the flag
                        // reset and the dismissal happen on the main thread.
                        saving = false
                        onDismiss()
                    }
                }
            ) { Text("Save") }
        },
        dismissButton = { TextButton(onDismiss) { Text("Cancel") } }
    )
}

/** Picks the project an inserted template lands in, then whether it goes at the start or the end. */
@Composable
private fun ChooseProjectDialog(onDismiss: () -> Unit, onPick: (String, Boolean) -> Unit) {
    // Observed as state, so the list tracks any changes to the store while the dialog is open.
    val projects by ProjectStore.projects.collectAsState()
    // Quick projects are left out. The newest edit comes first.
    val targets = projects.filter { !it.quick }.sortedByDescending { it.editedAt }
    // The dialog has two steps: null shows the project list, and a chosen id shows the start/end
    // choice.
    val chosenState = remember { mutableStateOf<String?>(null) }
    val chosen by chosenState
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(if (chosen == null) "Add to which project?" else "Where should it go?") },
        // Both placement buttons hand the chosen id to onPick. Closing the dialog is left to the
        // caller. There is no confirm button, because tapping an entry makes the choice.
        text = { ChooseProjectList(targets, chosenState, onPick) },
        confirmButton = {},
        // On the second step this button goes back to the project list instead of closing it.
        dismissButton = { ChooseProjectDialogContent(onDismiss, chosenState) }
    )
}

@Composable
private fun rememberFrames(t: Template, frames: Int, maxSide: Int): List<ImageBitmap> {
    val ctx = LocalContext.current
    // The edit time in the key means an edited template gets new frames. The frame count and size
    // keep grid and detail entries apart.
    val key = "${t.id}|${t.project.editedAt}|$frames|$maxSide"
    // Seeded from the cache, so a preview that returns shows its frames at once.
    var list by remember(key) { mutableStateOf(frameCache[key] ?: emptyList()) }
    LaunchedEffect(key) {
        // Cached frames need no render, so the effect ends early.
        if (list.isNotEmpty()) return@LaunchedEffect
        // Clamped to at least 1µs, so every frame time divides out to a value. With 6 frames and
        // 6,000,000µs, the times are 500,000, 1,500,000 and so on up to 5,500,000.
        val dur = maxOf(1L, t.durationUs)
        // One frame from the middle of each equal part of the template.
        val requests = (0 until frames).map { i -> t.project to (i * 2 + 1) * dur / (frames * 2) }
        // runCatching turns a failed render into an empty list, and filterNotNull drops any frame
        // that came back null.
        val images = runCatching { Offscreen.renderMany(ctx, requests, maxSide) }
            .getOrDefault(emptyList())
            .filterNotNull()
            .map { it.asImageBitmap() }
        // Failed renders retry next time.
        if (images.isNotEmpty()) {
            // Only non-empty results are cached and shown. An empty result keeps the icon showing
            // until the key changes.
            frameCache[key] = images
            list = images
        }
    }
    // Empty until the first render finishes. Callers show the placeholder icon in that case.
    return list
}

/**
 * "clip" becomes plural for any count but 1. A trailing ".0 s" becomes " s", so "3.0 s" reads "3
 * s".
 */
private fun meta(t: Template) = "${t.slotCount} clip${if (t.slotCount == 1) "" else "s"} · ${Fmt.secs(t.durationUs).replace(".0 s", " s")}"

/** Picks clips for the template's slots, then makes a project from it. */
private fun useTemplate(
    ctx: Context,
    t: Template,
    onBusy: (Boolean) -> Unit
) {
    // Sets the busy flag, then runs useTemplateGo on appScope, which clears the flag once the
    // project is made or has failed.
    fun go(picked: List<Picked>) {
        onBusy(true)
        appScope.launch { useTemplateGo(onBusy, ctx, t, picked) }
    }

    // A template with no slots skips the picker entirely.
    if (t.slotCount == 0) {
        go(emptyList())
        return
    }
    // For example, a template with 2 slots gives "Pick 2".
    val title = if (t.slotCount == 1) "Pick 1" else "Pick ${t.slotCount}"
    // The request carries the slot count. Its callback passes whatever the user picked to go.
    val request = PickRequest(title, PickKind.Visual, t.slotCount, false, true, "Use") { picked ->
        // Close the picker before using the picked clips.
        Nav.popWhile { it is Screen.Picker }
        go(picked)
    }
    // Opens the picker. go runs only after the user confirms a pick.
    Nav.push(Screen.Picker(request))
}

/** Inserts [t] into the project's editor session and opens that editor. */
private fun insertTemplate(
    ctx: Context, t: Template, projectId: String, atStart: Boolean
) {
    fun go(picked: List<Picked>) {
        // The application context is used for a session created here, because the session may
        // outlive the screen that started it.
        val actx = ctx.applicationContext
        // Whether the editor for this project is already in the stack.
        val waiting = Nav.stack.isNotEmpty() &&
            Nav.stack.any { it is Screen.Editor && it.projectId == projectId }
        // Insert through the live session when it exists; open one otherwise.
        val session = EditorSessions.find(projectId)
            ?: ProjectStore.load(projectId)?.let { EditorSessions.get(actx, it) }
        // A project that cannot be loaded gives a toast and no navigation.
        if (session == null) {
            Toast.makeText(ctx, "Couldn't open that project", Toast.LENGTH_SHORT).show()
            return
        }
        // The insert happens before navigating, so the editor shows the template when it appears.
        session.insertTemplate(t, picked, atStart)
        // Land on the open editor rather than pushing a duplicate.
        if (waiting) {
            // Pops down to the editor already in the stack, keeping that editor on top.
            Nav.popWhile { !(it is Screen.Editor && it.projectId == projectId) }
        } else {
            // Otherwise the picker, detail and insert screens are stripped from the top before the
            // editor is pushed. For example, a stack ending in InsertTemplate, TemplateDetail,
            // Picker loses all three.
            Nav.popWhile { it is Screen.Picker || it is Screen.TemplateDetail || it is Screen.InsertTemplate }
            Nav.push(Screen.Editor(projectId))
        }
    }

    if (t.slotCount == 0) {
        go(emptyList())
        return
    }
    // The title names the template, so the picker shows what the clips are for.
    val title = if (t.slotCount == 1) "Pick 1 for “${t.name}”" else "Pick ${t.slotCount} for “${t.name}”"
    val request = PickRequest(title, PickKind.Visual, t.slotCount, false, true, "Use") { picked ->
        Nav.popWhile { it is Screen.Picker }
        go(picked)
    }
    Nav.push(Screen.Picker(request))
}
