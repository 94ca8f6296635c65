/*
 * The captions screen of one project: a preview, a waveform strip with the caption blocks (tap to
 * seek, drag an edge to retime), caption styles and position, and the list of captions to edit.
 * Captions come from the auto-captions dialog (AutoCaptions), from a typed or pasted script, from
 * an .srt file, or from tap mode, where each tap while playing starts the next line. Every change
 * goes through edit, which updates the preview and counts the change; the captions are saved when
 * the screen leaves.
 */
package com.zenrolia.studio.ui.captions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.compose.BackHandler
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.data.Caption
import com.zenrolia.studio.data.CaptionPreset
import com.zenrolia.studio.data.CaptionStyles
import com.zenrolia.studio.data.Project
import com.zenrolia.studio.engine.AudioCache
import com.zenrolia.studio.engine.AutoCaptions
import com.zenrolia.studio.engine.PreviewEngine
import com.zenrolia.studio.ui.Nav
import com.zenrolia.studio.ui.common.ChipRow
import com.zenrolia.studio.ui.common.EmptyState
import com.zenrolia.studio.ui.common.Fmt
import com.zenrolia.studio.ui.common.Haptics
import com.zenrolia.studio.ui.common.ValueSlider
import com.zenrolia.studio.ui.common.showMessage
import com.zenrolia.studio.ui.editor.PreviewSurface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Shortest caption that editing leaves, as AutoCaptions drops shorter ones. */
private const val MIN_US = 200_000L

/** Saves outlive the screen, which saves as it leaves. */
private val saveScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

@Composable
fun CaptionsScreen(projectId: String) {
    val ctx = LocalContext.current
    val density = LocalDensity.current
    val scope = rememberCoroutineScope()
    val engine = remember { PreviewEngine(ctx) }
    val project = remember { mutableStateOf(Project(id = projectId)) }
    val dirty = remember { mutableStateOf(0) }
    val message = remember { mutableStateOf("") }
    val menu = remember { mutableStateOf(false) }
    val tapMode = remember { mutableStateOf(false) }
    val tapIndex = remember { mutableIntStateOf(0) }
    val autoDialog = remember { mutableStateOf(false) }
    val scriptDialog = remember { mutableStateOf(false) }
    val latest = rememberUpdatedState(project.value)
    val positionState = engine.position.collectAsState()
    val position by positionState
    val playing by engine.playing.collectAsState()
    val active = remember { derivedStateOf { captionIndexAt(positionState, latest.value) } }

    LaunchedEffect(projectId) {
        val p = withContext(Dispatchers.IO) { ProjectLoadBlock(projectId).invoke() }
        if (p == null) { Nav.pop(); return@LaunchedEffect }
        project.value = p
        engine.update(p)
        runIfCaptionsMissing({ autoDialog.value = true }, project)
    }
    DisposableEffect(engine) { CaptionsDisposeEffect(engine, dirty, project) }
    LaunchedEffect(message.value) {
        if (message.value.isNotEmpty()) { showMessage(ctx, message.value); message.value = "" }
    }

    val importSrt = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) scope.launch { ImportSrtEffect(ctx, uri, message, engine, project, dirty) }
    }
    val exportSrt = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/x-subrip")) { uri ->
        if (uri != null) scope.launch { ExportSrtEffect(ctx, uri, project.value, message) }
    }

    BackHandler { Nav.pop() }
    val cs = MaterialTheme.colorScheme
    Box(Modifier.fillMaxSize().background(cs.background)) {
        Column(Modifier.fillMaxSize()) {
            Row(Modifier.fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
                IconButton({ Nav.pop() }, content = `lambda-1`)
                Text("Captions", Modifier.weight(1f), style = MaterialTheme.typography.titleLarge)
                IconButton({ engine.pause(); scriptDialog.value = true }, content = `lambda-2`)
                Box {
                    IconButton({ menu.value = true }, content = `lambda-3`)
                    DropdownMenu(menu.value, { menu.value = false }) {
                        CaptionsMenuContent(importSrt, exportSrt, engine, menu, project, message, dirty)(this)
                    }
                }
            }
            Box(Modifier.fillMaxWidth().weight(1f).background(cs.surfaceContainerLowest)) {
                PreviewSurface(engine, Modifier.fillMaxSize())
                if (tapMode.value) {
                    // Every press over the preview starts the next line at the playhead.
                    Box(
                        Modifier.matchParentSize().pointerInput(Unit) { tapModeEffect(engine, ctx, project, tapIndex, tapMode, dirty) },
                        contentAlignment = Alignment.BottomCenter,
                    ) {
                        Text(
                            "Tap when each line starts",
                            Modifier.padding(12.dp).background(cs.surfaceContainerHigh, MaterialTheme.shapes.small).padding(8.dp),
                        )
                    }
                }
            }
            Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                IconButton({ engine.toggle() }) {
                    Icon(if (playing) Icons.Rounded.Pause else Icons.Rounded.PlayArrow, if (playing) "Pause" else "Play")
                }
                Text("${Fmt.tc(position)} / ${Fmt.tc(project.value.durationUs)}", Modifier.weight(1f), style = MaterialTheme.typography.labelLarge)
                TextButton({ onTapModeToggle(engine, tapMode, tapIndex, project, dirty) }) {
                    Text(if (tapMode.value) "Done timing" else "Tap to time")
                }
            }
            Waveform(project.value, engine, latest) { id, start, us ->
                edit(engine, project, dirty) { p -> p.copy(captions = p.captions.map { if (it.id == id) retimeCaption(start, us, it) else it }) }
            }
            ChipRow(CaptionPreset.entries, project.value.captionStyle.preset, { it.label }, { applyCaptionPreset(it, engine, project, dirty) })
            ValueSlider(
                "Position", project.value.captionStyle.y,
                { y -> edit(engine, project, dirty) { withCaptionY(y, it) } },
                range = -0.45f..0.45f, default = 0.30f, format = ::positionLabel,
            )
            val caps = project.value.captions
            if (caps.isEmpty()) {
                EmptyState("No captions yet", "Make them from your audio, type a script, or import an .srt file.", Modifier.weight(1f))
            } else {
                LazyColumn(Modifier.fillMaxWidth().weight(1f).padding(horizontal = 12.dp)) {
                    items(caps.size, CaptionItemKey(::captionKey, caps), CaptionItemType(caps)) { i ->
                        CaptionListItemContent(
                            caps, tapMode.value, tapIndex.intValue, engine, active,
                            { id, text -> edit(engine, project, dirty) { p -> p.copy(captions = p.captions.map { if (it.id == id) withCaptionText(text, it) else it }) } },
                            { id -> edit(engine, project, dirty) { withoutCaption(id, it) } },
                        )(this, i)
                        Spacer(Modifier.height(6.dp))
                    }
                    item { Spacer(Modifier.height(72.dp)) }
                }
            }
        }
        ExtendedFloatingActionButton(
            text = `lambda-16`, icon = `lambda-15`,
            onClick = { engine.pause(); autoDialog.value = true },
            modifier = Modifier.align(Alignment.BottomEnd).padding(16.dp),
        )
    }

    if (autoDialog.value) {
        AutoCaptionsDialog(ctx, scope, project.value, { autoDialog.value = false }) { caps, replace ->
            autoDialog.value = false
            if (caps == null) message.value = "Couldn't make captions"
            else if (caps.isEmpty()) message.value = "No speech found"
            else edit(engine, project, dirty) { withMadeCaptions(replace, caps, it) }
        }
    }
    if (scriptDialog.value) {
        val text = remember { mutableStateOf(project.value.captions.sortedBy { it.startUs }.joinToString("\n") { it.text }) }
        AlertDialog(
            onDismissRequest = { scriptDialog.value = false },
            confirmButton = {
                ScriptDialogContent({ s ->
                    scriptDialog.value = false
                    edit(engine, project, dirty) { replaceCaptionTexts(ArrayList(s.lines().map { it.trim() }.filter { it.isNotEmpty() }), it) }
                }, text)
            },
            dismissButton = { TextButton({ scriptDialog.value = false }, content = `lambda-11`) },
            text = { ScriptDialogBody(text) },
        )
    }
}

/** The dialog that runs AutoCaptions; [onDone] gets the captions (null on failure) and the replace choice. */
@Composable
private fun AutoCaptionsDialog(
    ctx: Context, scope: CoroutineScope,
    project: Project, onDismiss: () -> Unit, onDone: (List<Caption>?, Boolean) -> Unit,
) {
    val running = remember { mutableStateOf<Job?>(null) }
    val prog = remember { mutableStateOf(0f) }
    val status = remember { mutableStateOf<String?>(null) }
    val words = remember { mutableStateOf(true) }
    val replace = remember { mutableStateOf(true) }
    val sens = remember { mutableStateOf(0.5f) }
    val available = remember { AutoCaptions.recognizerAvailable(ctx) }
    // Once the microphone is granted, the run that asked for it starts.
    val granted = remember { mutableStateOf(false) }
    val mic = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted.value = it }
    LaunchedEffect(granted.value) { if (granted.value) startAutoCaptions(ctx, mic, scope, words, project, onDone, sens, prog, status, running, replace) }
    AlertDialog(
        // A running job keeps the dialog open; Cancel stops it first.
        onDismissRequest = { if (running.value == null) onDismiss() },
        confirmButton = { AutoCaptionsDialogRunner(ctx, mic, scope, project, onDone, running, words, sens, prog, status, replace) },
        dismissButton = { AutoCaptionsDialogDismissButton(onDismiss, running) },
        icon = `lambda-15`,
        title = `lambda-16`,
        text = { AutoCaptionsDialogBody(available, running, prog, status, words, replace, sens) },
    )
}

/**
 * Runs AutoCaptions over [project] in [scope], reporting into prog and status. Writing the words
 * needs the microphone permission for the recognizer; without it, the permission is asked first.
 */
internal fun startAutoCaptions(
    ctx: Context, mic: ManagedActivityResultLauncher<String, Boolean>, scope: CoroutineScope,
    words: MutableState<Boolean>, project: Project, onDone: (List<Caption>?, Boolean) -> Unit,
    sens: MutableState<Float>, prog: MutableState<Float>, status: MutableState<String?>,
    running: MutableState<Job?>, replace: MutableState<Boolean>,
) {
    if (words.value && AutoCaptions.recognizerAvailable(ctx) &&
        ctx.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
    ) { mic.launch(Manifest.permission.RECORD_AUDIO); return }
    running.value = scope.launch {
        val result = runCatching {
            AutoCaptions.generate(ctx, project, words.value, sens.value) { p, s -> prog.value = p; status.value = s }
        }
        // A cancelled run (Cancel) reports nothing.
        if (!isActive) return@launch
        running.value = null
        onDone(result.getOrNull()?.captions, replace.value)
    }
}

/** The audio envelope of the project over time, with the caption blocks below it and the playhead. */
@Composable
private fun Waveform(project: Project, engine: PreviewEngine, latest: State<Project>, onEdge: (String, Boolean, Long) -> Unit) {
    val ctx = LocalContext.current
    val density = LocalDensity.current
    val cs = MaterialTheme.colorScheme
    val pxPerSec = with(density) { 80.dp.toPx() }
    val edgeSlop = with(density) { 16.dp.toPx() }
    val scroll = rememberScrollState()
    val position by engine.position.collectAsState()
    val version by AudioCache.version.collectAsState()
    val sounding = project.tracks.flatMap { it.clips }.filter { it.hasAudio && it.uri != null }
    LaunchedEffect(sounding.map { it.uri }) {
        withContext(Dispatchers.IO) { sounding.forEach { AudioCache.ensure(ctx, it.uri!!) } }
    }
    LaunchedEffect(pxPerSec) { engine.position.collect(AutoScrollCollector(density, pxPerSec, scroll)) }
    val width = with(density) { (project.durationUs / 1e6f * pxPerSec).toDp() } + 64.dp
    Box(Modifier.fillMaxWidth().height(88.dp).horizontalScroll(scroll)) {
        Canvas(
            Modifier.width(width).fillMaxHeight()
                .pointerInput(pxPerSec) { WaveformEdgeDragOuterLambda(pxPerSec, edgeSlop, ctx, engine, onEdge, latest)(this) }
                .pointerInput(pxPerSec) { WaveformSeekLambda(engine, pxPerSec)(this) },
        ) {
            val pad = 32.dp.toPx()
            fun x(us: Long) = us / 1e6f * pxPerSec + pad
            val mid = size.height * 0.22f
            // Reading version here redraws once new peaks are written.
            version.let { }
            for (c in sounding) {
                val peaks = AudioCache.peaks(ctx, c.uri!!) ?: continue
                var px = x(c.startUs)
                while (px < x(c.endUs)) {
                    // one peak byte per 10 ms of source
                    val i = (c.sourceAt(c.startUs + ((px - x(c.startUs)) / pxPerSec * 1e6).toLong()) / 10000).toInt()
                    val a = (if (i in peaks.indices) (peaks[i].toInt() and 0xff) / 255f else 0f) * mid
                    drawLine(cs.onSurfaceVariant, Offset(px, mid - a), Offset(px, mid + a), 1.5.dp.toPx())
                    px += 3.dp.toPx()
                }
            }
            for (c in project.captions) {
                drawRoundRect(
                    cs.primaryContainer, Offset(x(c.startUs), size.height * 0.5f),
                    Size(x(c.endUs) - x(c.startUs), size.height * 0.45f), CornerRadius(6.dp.toPx()),
                )
            }
            drawLine(cs.primary, Offset(x(position), 0f), Offset(x(position), size.height), 2.dp.toPx())
        }
    }
}

/** Applies [f] to the project, shows it in the preview and counts one unsaved change. */
internal fun edit(engine: PreviewEngine, project: MutableState<Project>, dirty: MutableState<Int>, f: (Project) -> Project) {
    project.value = f(project.value)
    engine.update(project.value)
    dirty.value++
}

/** Writes the captions and caption style of [project] into the stored project. */
internal fun saveCaptions(project: MutableState<Project>) {
    val p = project.value
    saveScope.launch { CaptionsSaveBlock(p).invoke() }
}

/** Opens [action] when the project has no captions yet, as when it comes from the Captions quick tool. */
internal fun runIfCaptionsMissing(action: () -> Unit, project: MutableState<Project>) {
    if (project.value.captions.isEmpty()) action()
}

/** Index of the caption under the playhead, or -1. */
internal fun captionIndexAt(position: State<Long>, project: Project): Int =
    project.captions.indexOfFirst { position.value >= it.startUs && position.value < it.endUs }

internal fun captionKey(index: Int, caption: Caption): Any = caption.id

internal fun withCaptionText(text: String, caption: Caption): Caption = caption.copy(text = text)

internal fun withoutCaption(id: String, project: Project): Project =
    project.copy(captions = project.captions.filterNot { it.id == id })

internal fun withCaptionY(y: Float, project: Project): Project =
    project.copy(captionStyle = project.captionStyle.copy(y = y))

internal fun positionLabel(y: Float): String = when {
    y < -0.15f -> "Top"
    y > 0.15f -> "Bottom"
    else -> "Middle"
}

internal fun withPresetStyle(preset: CaptionPreset, project: Project): Project =
    project.copy(captionStyle = project.captionStyle.copy(preset = preset, text = CaptionStyles.spec(preset)))

internal fun applyCaptionPreset(preset: CaptionPreset, engine: PreviewEngine, project: MutableState<Project>, dirty: MutableState<Int>) =
    edit(engine, project, dirty) { withPresetStyle(preset, it) }

/** Moves one edge of [caption] to [us], keeping the caption at least MIN_US long. */
internal fun retimeCaption(start: Boolean, us: Long, caption: Caption): Caption =
    if (start) caption.copy(startUs = us.coerceAtMost(caption.endUs - MIN_US).coerceAtLeast(0L))
    else caption.copy(endUs = us.coerceAtLeast(caption.startUs + MIN_US))

/** Auto captions either replace the old ones or join them in time order. */
internal fun withMadeCaptions(replace: Boolean, made: List<Caption>, project: Project): Project =
    project.copy(captions = if (replace) made else (project.captions + made).sortedBy { it.startUs })

/**
 * One caption per script line. Lines that already have a caption keep its timing; further lines
 * get two-second slots after the last caption, to be timed in tap mode.
 */
internal fun replaceCaptionTexts(lines: ArrayList<String>, project: Project): Project {
    val old = project.captions.sortedBy { it.startUs }
    var t = old.lastOrNull()?.endUs ?: 0L
    return project.copy(captions = lines.mapIndexed { i, line ->
        old.getOrNull(i)?.copy(text = line) ?: Caption(startUs = t, endUs = t + 2_000_000L, text = line).also { t += 2_000_000L }
    })
}

/** Turns tap mode on (from the start, playing) or off (pausing and trimming the last tapped line). */
internal fun onTapModeToggle(engine: PreviewEngine, tapMode: MutableState<Boolean>, tapIndex: MutableIntState, project: MutableState<Project>, dirty: MutableState<Int>) {
    if (tapMode.value) {
        engine.pause()
        tapMode.value = false
        if (tapIndex.intValue > 0) edit(engine, project, dirty) { trimTappedCaption(tapIndex, it) }
    } else {
        tapIndex.intValue = 0
        tapMode.value = true
        engine.seek(0L)
        engine.play()
    }
}

/** The last tapped caption ends where the next one starts, if that is sooner. */
internal fun trimTappedCaption(tapIndex: MutableIntState, project: Project): Project {
    val i = tapIndex.intValue - 1
    val next = project.captions.getOrNull(i + 1) ?: return project
    return project.copy(captions = project.captions.mapIndexed { k, c ->
        if (k == i && c.endUs > next.startUs) c.copy(endUs = maxOf(c.startUs + MIN_US, next.startUs)) else c
    })
}

/**
 * One tap in tap mode: the next caption starts at the playhead, keeping its length, and the one
 * before it ends there.
 */
internal fun stamp(engine: PreviewEngine, ctx: Context, project: MutableState<Project>, tapIndex: MutableIntState, tapMode: MutableState<Boolean>, dirty: MutableState<Int>) {
    val i = tapIndex.intValue
    if (!tapMode.value || i >= project.value.captions.size) return
    val t = engine.position.value
    edit(engine, project, dirty) { p ->
        p.copy(captions = p.captions.mapIndexed { k, c ->
            when (k) {
                i - 1 -> c.copy(endUs = maxOf(c.startUs + MIN_US, t))
                i -> c.copy(startUs = t, endUs = t + maxOf(MIN_US, c.endUs - c.startUs))
                else -> c
            }
        })
    }
    tapIndex.intValue = i + 1
    Haptics.tick(ctx)
}
