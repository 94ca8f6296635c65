/*
 * The editor screen for one project. EditorScreen opens (or reuses) the project's EditorState
 * through EditorSessions, restores the playhead, shows the state's toasts as snackbars, pauses and
 * flushes when the app stops, handles Back (text edit, then panel, then selection, then leave) and
 * lays the screen out through EditorScreen10. The parts it lays out live here: the top bar with
 * undo, redo, rename, export and save as template; the preview with its overlays; the transport
 * row; the panel slot; and the bar that edits a text clip's words.
 */
package com.zenrolia.studio.ui.editor

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Redo
import androidx.compose.material.icons.automirrored.rounded.Undo
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Fullscreen
import androidx.compose.material.icons.rounded.Key
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material.icons.rounded.SkipNext
import androidx.compose.material.icons.rounded.SkipPrevious
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.zenrolia.studio.data.ClipKind
import com.zenrolia.studio.data.ProjectStore
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.ui.Nav
import com.zenrolia.studio.ui.Screen
import com.zenrolia.studio.ui.common.EmptyState
import com.zenrolia.studio.ui.common.Fmt
import com.zenrolia.studio.ui.editor.panels.PanelHost
import com.zenrolia.studio.ui.export.Playheads
import com.zenrolia.studio.ui.photo.ratioValue
import com.zenrolia.studio.ui.templates.SaveAsTemplateDialog
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * The session is remembered per projectId, so a different id resolves a new one. When the project
 * can't be found, the early return happens before any effect or BackHandler is set up, so Back
 * then falls through to the default handling. The parts of the layout all share one fullscreen
 * flag, which is also handed to handleBack. EditorScreen10's result is invoked at once within this
 * composition.
 */
@Composable
fun EditorScreen(projectId: String) {
    val ctx = LocalContext.current
    // The session outlives this screen while an Editor entry for the project stays on the stack.
    val st = remember(projectId) {
        // An already open session is reused first. Otherwise the project is loaded and a session
        // is created from the application context rather than this screen's, since the session can
        // outlive the screen.
        EditorSessions.find(projectId)
            ?: ProjectStore.load(projectId)?.let { EditorSessions.get(ctx.applicationContext, it) }
    }
    // A null here means ProjectStore.load found nothing for the id.
    if (st == null) {
        EmptyState("Couldn't open this project", "It may have been deleted.")
        return
    }
    val settings by SettingsStore.settings.collectAsState()
    val snack = remember { SnackbarHostState() }
    val fullscreen = remember { mutableStateOf(false) }
    // panel and editing are passed on as State objects rather than values, so each is read where
    // it is used further down.
    val panel = st.panel.collectAsState()
    val editing = st.editingText.collectAsState()
    val selId = st.selected.collectAsState()
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Keyed on st only, so the saved playhead is applied once for each session; with no saved
    // entry the playhead is left as it is.
    LaunchedEffect(st) {
        // Back where the playhead was when this project was last left.
        Playheads.INSTANCE.map[projectId]?.let { st.seek(it) }
    }
    // Loop, quality and the other preview settings reach the engine whenever they change.
    LaunchedEffect(st, settings.preview) { st.applySettings() }
    // The toast is reset to null right after it is read, so the same message text can be set again
    // and still be emitted. A StateFlow drops a value equal to the current one. The snackbar is
    // launched in its own coroutine because showSnackbar suspends until the snackbar is dismissed,
    // which would otherwise hold up the next message.
    LaunchedEffect(st) {
        st.toast.collect { msg ->
            if (msg != null) {
                st.toast.value = null
                launch { snack.showSnackbar(msg) }
            }
        }
    }
    // The preview follows the crop panel's uncropped view while it is open.
    LaunchedEffect(st, panel.value, selId.value) { st.updateViewOverride(panel.value, selId) }
    // Voiceover recording is stopped before the engine pauses and the project is flushed. The
    // effect is keyed on lifecycle too, so a new lifecycle owner gets its own observer.
    DisposableEffect(st, lifecycle) {
        val observer = LifecycleEventObserver { _, e ->
            if (e == Lifecycle.Event.ON_STOP) { st.stopVoiceover(); st.engine.pause(); st.flush() }
        }
        lifecycle.addObserver(observer)
        // The LifecycleDisposable returned here is what runs when st or lifecycle changes, or when
        // the screen leaves composition.
        LifecycleDisposable(lifecycle, observer)
    }
    // EditorDisposable's disposal runs when st changes or when the screen leaves composition.
    DisposableEffect(st) { EditorDisposable(st, projectId) }
    // The handler is always enabled, so every system Back goes through handleBack.
    BackHandler { handleBack(st, fullscreen) }

    EditorScreen10(st, snack, fullscreen, settings, panel, editing)()
}

/** Back closes, in order: fullscreen, the text edit, the open panel, the selection; then the editor. */
internal fun handleBack(st: EditorState, fullscreen: androidx.compose.runtime.MutableState<Boolean>) {
    // Each press undoes only the first layer that applies. For example, with a panel open and a
    // clip selected, the first Back closes the panel, the second clears the selection and the
    // third pauses, flushes and leaves.
    when {
        fullscreen.value -> fullscreen.value = false
        st.editingText.value != null -> st.editingText.value = null
        st.panel.value != null -> st.open(null)
        st.selected.value != null -> st.select(null)
        else -> { st.engine.pause(); st.flush(); Nav.pop() }
    }
}

/**
 * Close leaves at once with the same pause, flush and pop that Back does last, without stepping
 * through panels or the selection first.
 */
@Composable
internal fun TopBar(st: EditorState) {
    val project by st.project.collectAsState()
    val canUndo by st.canUndo.collectAsState()
    val canRedo by st.canRedo.collectAsState()
    var rename by remember { mutableStateOf(false) }
    var menu by remember { mutableStateOf(false) }
    var saveTemplate by remember { mutableStateOf(false) }
    Row(Modifier.fillMaxWidth().padding(horizontal = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton({ st.engine.pause(); st.flush(); Nav.pop() }) { Icon(Icons.Rounded.Close, "Close") }
        Text(
            project.name,
            Modifier.weight(1f).clickable { rename = true }.padding(horizontal = 4.dp),
            maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.titleMedium,
        )
        // Enabled state follows the canUndo and canRedo flows, so the buttons grey out as the
        // history changes.
        IconButton({ st.undo() }, enabled = canUndo) { Icon(Icons.AutoMirrored.Rounded.Undo, "Undo") }
        IconButton({ st.redo() }, enabled = canRedo) { Icon(Icons.AutoMirrored.Rounded.Redo, "Redo") }
        Button({ openExport(st) }, Modifier.padding(horizontal = 4.dp)) { Text("Export") }
        Box {
            IconButton({ menu = true }) { Icon(Icons.Rounded.MoreVert, "More") }
            DropdownMenu(menu, { menu = false }) {
                DropdownMenuItem({ Text("Save as template") }, { menu = false; saveTemplate = true })
            }
        }
    }
    // The dialog gets the project as collected in this composition, and its callback clears the
    // flag to close it.
    if (saveTemplate) SaveAsTemplateDialog(project) { saveTemplate = false }
    if (rename) {
        // This remember sits inside the if, so it is discarded when the dialog closes and each
        // opening starts from the project's current name.
        var name by remember { mutableStateOf(project.name) }
        AlertDialog(
            onDismissRequest = { rename = false },
            confirmButton = {
                TextButton({ renameProject(st, name); rename = false }, enabled = name.isNotBlank()) { Text("Rename") }
            },
            dismissButton = { TextButton({ rename = false }) { Text("Cancel") } },
            title = { Text("Rename project") },
            text = { OutlinedTextField(name, { name = it }, singleLine = true) },
        )
    }
}

/**
 * Renames through st.edit, like the other project changes in this file, keeping only the trimmed
 * name.
 */
internal fun renameProject(st: EditorState, name: String) = st.edit { it.copy(name = name.trim()) }

/** Saves, then opens the export screen for this project. */
internal fun openExport(st: EditorState) {
    st.engine.pause()
    st.flush()
    // Export is pushed onto the stack rather than replacing the Editor entry, so coming back finds
    // the same session.
    Nav.push(Screen.Export(st.p.id))
}

/** The preview with its guides, scopes, FPS counter, compare handle, chroma picker and options button. */
@Composable
internal fun PreviewArea(st: EditorState, modifier: Modifier = Modifier, onFullscreen: () -> Unit) {
    val ctx = LocalContext.current
    val opts by st.previewOpts.collectAsState()
    // canvasRect holds four floats, x, y, width and height, giving where the frame is drawn inside
    // the preview. Both the taps and the overlays destructure it the same way.
    val rect by st.engine.canvasRect.collectAsState()
    val scopeBmp by st.engine.scope.collectAsState()
    val fps by st.engine.fps.collectAsState()
    val settings by SettingsStore.settings.collectAsState()
    val panel by st.panel.collectAsState()
    val scope = androidx.compose.runtime.rememberCoroutineScope()
    // Colour picking is on only while the Chroma panel is open and the selected clip has chroma
    // enabled. Otherwise a tap toggles playback.
    val picking = panel == Panel.Chroma && st.sel?.chroma?.enabled == true
    // The pointerInput below restarts only when picking changes, so the double tap reads the
    // latest onFullscreen through this updated state.
    val onFull by rememberUpdatedState(onFullscreen)
    Box(modifier.fillMaxWidth().background(Color(SettingsStore.value.preview.surround))) {
        PreviewSurface(st.engine, Modifier.fillMaxSize())
        Canvas(
            Modifier.fillMaxSize()
                .pointerInput(picking) {
                    detectTapGestures(
                        onDoubleTap = { onFull() },
                        onTap = { at ->
                            val (x, y, w, h) = rect.toList()
                            // With the green screen panel open, a tap on the frame samples the key colour.
                            if (picking && w > 0f && h > 0f) {
                                val pr = st.p
                                // The tap is made relative to the frame and clamped to 0..1. With
                                // x = 100 and w = 800, a tap at 500 gives 0.5, and a tap at 950,
                                // outside the frame, gives 1. The project is captured at tap time
                                // and then passed to the picker.
                                scope.launch { st.pickColorAt(ctx, pr, ((at.x - x) / w).coerceIn(0f, 1f), ((at.y - y) / h).coerceIn(0f, 1f)) }
                            } else st.engine.toggle()
                        },
                    )
                }
                .then(if (opts.compare) Modifier.pointerInput(rect[2]) { detectSplitDrag(st, rect[2].coerceAtLeast(1f)) } else Modifier),
        ) {
            val (x, y, w, h) = rect.toList()
            // Nothing is drawn until the frame has a width.
            if (w <= 0f) return@Canvas
            val guide = Color.White.copy(alpha = 0.5f)
            // These are rule-of-thirds lines. With w = 900 the vertical lines fall at x + 300 and
            // x + 600.
            if (opts.grid) for (i in 1..2) {
                drawLine(guide, Offset(x + w * i / 3, y), Offset(x + w * i / 3, y + h), 1.dp.toPx())
                drawLine(guide, Offset(x, y + h * i / 3), Offset(x + w, y + h * i / 3), 1.dp.toPx())
            }
            // The safe zone is inset 5% on each side, leaving 90%. Title safe is inset 10%,
            // leaving 80%.
            if (opts.safeZone) drawRect(guide, Offset(x + w * 0.05f, y + h * 0.05f), Size(w * 0.9f, h * 0.9f), style = Stroke(1.dp.toPx()))
            if (opts.titleSafe) drawRect(guide, Offset(x + w * 0.1f, y + h * 0.1f), Size(w * 0.8f, h * 0.8f), style = Stroke(1.dp.toPx()))
            if (opts.centerCross) {
                // A cross 24 dp wide and 24 dp tall at the frame's centre.
                drawLine(guide, Offset(x + w / 2 - 12.dp.toPx(), y + h / 2), Offset(x + w / 2 + 12.dp.toPx(), y + h / 2), 1.dp.toPx())
                drawLine(guide, Offset(x + w / 2, y + h / 2 - 12.dp.toPx()), Offset(x + w / 2, y + h / 2 + 12.dp.toPx()), 1.dp.toPx())
            }
            opts.cropGuide?.let { g ->
                // The largest centred frame of the chosen ratio.
                val r = ratioValue(g, w, h)!!
                // With a 1600×900 frame and a ratio of 1, w/h = 1.78 is greater than r, so the
                // guide is 900×900 and sits 350 px in from x. With r = 2 the guide is 1600×800 and
                // sits 50 px down from y.
                val (gw, gh) = if (w / h > r) h * r to h else w to w / r
                drawRect(guide, Offset(x + (w - gw) / 2, y + (h - gh) / 2), Size(gw, gh), style = Stroke(2.dp.toPx()))
            }
            // split is a fraction of the frame width, so 0.5 draws the divider in the middle.
            if (opts.compare) drawLine(Color.White, Offset(x + w * opts.split, y), Offset(x + w * opts.split, y + h), 2.dp.toPx())
        }
        // The scope image shows only when a bitmap exists and opts.scope is non-zero.
        scopeBmp?.let { b ->
            if (opts.scope != 0) Image(b.asImageBitmap(), "Scope", Modifier.align(Alignment.BottomStart).padding(8.dp).size(120.dp, 80.dp))
        }
        if (settings.preview.fpsCounter) {
            Text("${fps.roundToInt()} fps", Modifier.align(Alignment.TopStart).padding(8.dp), Color.White, style = MaterialTheme.typography.labelSmall)
        }
        // The button toggles the options panel: a second tap closes it.
        IconButton(
            { st.open(if (panel == Panel.PreviewOptions) null else Panel.PreviewOptions) },
            Modifier.align(Alignment.TopEnd),
        ) { Icon(Icons.Rounded.MoreVert, "Preview options", tint = Color.White.copy(alpha = 0.85f)) }
    }
}

@Composable
internal fun TransportRow(st: EditorState, onFullscreen: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Timecode(st, MaterialTheme.colorScheme.onSurface)
        Spacer(Modifier.weight(1f))
        IconButton({ st.jumpClip(-1) }) { Icon(Icons.Rounded.SkipPrevious, "Previous clip") }
        PlayButton(st)
        IconButton({ st.jumpClip(1) }) { Icon(Icons.Rounded.SkipNext, "Next clip") }
        Spacer(Modifier.weight(1f))
        // Keyframe is enabled only while a clip is selected.
        IconButton({ st.toggleKeyframe() }, enabled = st.sel != null) { Icon(Icons.Rounded.Key, "Keyframe") }
        IconButton(onFullscreen) { Icon(Icons.Rounded.Fullscreen, "Fullscreen") }
    }
}

@Composable
internal fun PlayButton(st: EditorState) {
    val playing by st.engine.playing.collectAsState()
    // The playFromStart setting is read when the button is pressed. When it is on, play gets 0;
    // otherwise it gets null.
    IconButton(
        { if (playing) st.engine.pause() else st.engine.play(if (SettingsStore.value.preview.playFromStart) 0L else null) },
        Modifier.size(48.dp).clip(CircleShape).background(MaterialTheme.colorScheme.primaryContainer),
    ) {
        Icon(if (playing) Icons.Rounded.Pause else Icons.Rounded.PlayArrow, if (playing) "Pause" else "Play")
    }
}

/** The playhead and the project length, "0:03.2 / 0:12.0". */
@Composable
internal fun Timecode(st: EditorState, color: Color) {
    // Both values are collected, so the text follows the playhead and also changes when edits
    // alter the project length.
    val pos by st.engine.position.collectAsState()
    val project by st.project.collectAsState()
    Text("${Fmt.tc(pos)} / ${Fmt.tc(project.durationUs)}", color = color, style = MaterialTheme.typography.labelLarge)
}

/** The open panel, over the tool bar and timeline. */
@Composable
internal fun PanelSlot(st: EditorState, panel: Panel?) {
    // With no panel open, nothing is composed, so the slot takes no space.
    if (panel != null) Box(Modifier.fillMaxWidth()) { PanelHost(st, panel) }
}

/** Edits the words of the text clip [id]; Done or the keyboard's done key closes it. */
@Composable
internal fun TextEditBar(st: EditorState, id: String, modifier: Modifier = Modifier) {
    val project by st.project.collectAsState()
    val clip = project.clip(id)
    // When the clip has been deleted, for example by undo, or is not a text clip, the edit is
    // cleared from an effect rather than during composition, and no bar is shown.
    if (clip == null || clip.kind != ClipKind.Text) {
        LaunchedEffect(id) { st.editingText.value = null }
        return
    }
    // Keyed on id, so moving to another clip's text reloads the field. An empty payload starts the
    // field empty.
    var text by remember(id) { mutableStateOf(clip.text?.text.orEmpty()) }
    // The whole edit is one undo step.
    DisposableEffect(id) {
        // beginBatch and endBatch always pair up. A change of id ends the old batch before the new
        // one begins, and leaving composition ends the last one.
        st.beginBatch()
        onDispose { st.endBatch() }
    }
    Surface(modifier.fillMaxWidth(), color = MaterialTheme.colorScheme.surfaceContainerHigh, shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)) {
        Row(Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            TextField(
                text,
                { v -> text = v; onTextChanged(st, id, v) },
                Modifier.weight(1f),
                placeholder = { Text("Type something") },
                keyboardOptions = KeyboardOptions.Default,
                keyboardActions = KeyboardActions(onDone = { finishTextEdit(st) }),
            )
            Spacer(Modifier.width(8.dp))
            IconButton({ finishTextEdit(st) }) { Icon(Icons.Rounded.Check, "Done", tint = MaterialTheme.colorScheme.primary) }
        }
    }
}

/**
 * The clip's name comes from the first line of the text, cut to 24 characters, with "Text" used
 * when that is blank. "Hello world\nmore" gives "Hello world", and an empty string or "  \nx"
 * gives "Text". A clip with no text payload keeps a null payload.
 */
internal fun onTextChanged(st: EditorState, id: String, v: String) =
    st.edit { p -> p.mapClip(id) { c -> c.copy(name = v.lineSequence().firstOrNull().orEmpty().take(24).ifBlank { "Text" }, text = c.text?.copy(text = v)) } }

/**
 * Only clears editingText; endBatch runs from the bar's DisposableEffect once the bar is disposed.
 */
internal fun finishTextEdit(st: EditorState) { st.editingText.value = null }
