/*
 * The track editor: a drum track shows its step grid or its pads, a melodic track its piano roll
 * or its keyboard, above the transport with record. The grid and the roll share one gesture
 * skeleton (gridGestures: tap, hold, drag a note, pan and fling), and their hit tests and scroll
 * clamps live here. This file also turns touches on keyboard keys and pads into live note starts
 * and stops, and scrolls the editor so the playhead stays visible during playback. keyboardPresses hit-tests every pointer against
 * the key rectangles and remembers which pitch and velocity each pointer holds. That lets a
 * sliding finger release one note and start the next. Both handlers report their state to the
 * caller: the keyboard through the shared pressed map, the pads through a pressed flag.
 */
package com.zenrolia.studio.ui.music

import android.content.Context
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenrolia.studio.data.MusicSettings
import com.zenrolia.studio.music.DrumPiece
import com.zenrolia.studio.music.MusicPlayer
import com.zenrolia.studio.music.Note
import com.zenrolia.studio.music.Song
import com.zenrolia.studio.music.SongTrack
import com.zenrolia.studio.music.Theory
import com.zenrolia.studio.ui.common.Haptics
import com.zenrolia.studio.ui.theme.LocalSettings
import kotlin.enums.EnumEntries
import kotlin.jvm.internal.Ref
import kotlin.math.floor
import kotlin.math.max
import kotlinx.coroutines.withTimeoutOrNull

/** Keeps the playhead in view while playing with follow enabled. */
internal suspend fun followPlayhead(
    playing: Boolean,
    follow: Boolean,
    playhead: State<Float>,
    total: Float,
    stepPx: Float,
    scroll: () -> Float,
    viewW: Float,
    setScroll: (Float) -> Unit,
) {
    // When not both playing and following, nothing is collected, so flag changes only take effect
    // on a new call.
    if (playing && follow) {
        snapshotFlow { playhead.value }.collect { pos ->
            if (pos < 0f) return@collect
            // The position wraps at total steps; for example pos 18, total 16 and stepPx 20 give x
            // = 40.
            val x = pos % total * stepPx
            val s = scroll()
            // Scroll once the playhead leaves the visible window or nears its right edge.
            if (x < s || x > viewW * 0.85f + s) {
                // With viewW 1000, s 0 and x 950, 950 > 850 triggers a scroll to 850, which puts
                // the playhead 10% in from the left edge.
                setScroll(max(0f, x - viewW * 0.1f))
            }
        }
    }
}

/** Plays the key under each pointer and follows pointers that slide across keys. */
internal suspend fun PointerInputScope.keyboardPresses(
    pressed: MutableMap<Int, Boolean>,
    session: MusicMakerSession,
    track: SongTrack,
    settings: MusicSettings,
    context: android.content.Context,
    keys: List<K>,
) {
    // Bounds are half-open, so a shared edge belongs to one key only; where keys overlap, the
    // first match in keys wins.
    fun keyAt(p: Offset): K? =
        keys.firstOrNull { p.x >= it.x && p.x < it.x + it.w && p.y >= it.y && p.y < it.y + it.h }

    // Which pitch each pointer is currently holding — enables glissando and clean multi-touch.
    val active = HashMap<PointerId, Pair<Int, Float>>()
    try {
        awaitPointerEventScope {
            while (true) {
                val ev = awaitPointerEvent()
                for (change in ev.changes) {
                    val prev = active[change.id]
                    val pos = change.position
                    if (change.pressed) {
                        val hit = keyAt(pos)
                        val target = hit?.pitch
                        // A null target means the pointer is off every key: a held note is released
                        // and nothing new starts.
                        if (target != prev?.first) {           // slid to a new key (or first touch)
                            if (prev != null) {
                                session.liveOff(track.id, prev.first, prev.second)
                                pressed.remove(prev.first); active.remove(change.id)
                            }
                            if (hit != null) {
                                // The fraction runs from 0.35 at the key's top to 1.0 at its bottom;
                                // halfway down gives 0.675.
                                val vel = if (settings.velocityByPosition)
                                    (0.35f + 0.65f * ((pos.y - hit.y) / hit.h)).coerceIn(0.25f, 1f) else 0.8f
                                session.liveOn(track.id, hit.pitch, vel)
                                pressed[hit.pitch] = true; active[change.id] = Pair(hit.pitch, vel)
                                Haptics.tick(context)
                            }
                        }
                    } else if (prev != null) {          // finger lifted
                        // The release uses the velocity the note was started with.
                        session.liveOff(track.id, prev.first, prev.second)
                        pressed.remove(prev.first); active.remove(change.id)
                    }
                    change.consume()
                }
            }
        }
    } finally {
        // Notes still held when the handler ends are released.
        active.values.forEach { (p, v) -> session.liveOff(track.id, p, v); pressed.remove(p) }
        active.clear()
    }
}

/** Handles a pad press: velocity from touch height when [byPos], released once every pointer lifts. */
internal suspend fun PointerInputScope.padPresses(
    byPos: Boolean,
    onDown: (Float) -> Unit,
    context: Context,
    onUp: (Float) -> Unit,
    pressed: MutableState<Boolean>,
) {
    awaitEachGesture {
        val down = awaitFirstDown()
        down.consume()
        val vel = if (byPos)
            (down.position.y / size.height * 0.55f + 0.45f).coerceIn(0.3f, 1f) else 0.9f
        pressed.value = true
        onDown(vel)
        Haptics.tick(context)
        // Extra fingers never retrigger; the gesture ends only when no pointer is pressed.
        do {
            val ev = awaitPointerEvent()
            ev.changes.forEach { it.consume() }
        } while (ev.changes.any { it.pressed })
        pressed.value = false
        onUp(vel)
    }
}

/** Lowest and highest pitch of the piano roll and the live keyboard. */
private const val LOW_PITCH = 24
private const val HIGH_PITCH = 96

/** The open track: its grid or roll, pads or keyboard, the tools above and the transport below. */
@Composable
fun TrackEditor(session: MusicMakerSession, player: MusicPlayer?) {
    val song = session.song ?: return
    // A track removed from its own settings sheet leaves the editor for the song.
    val track = session.track ?: run { LaunchedEffect(Unit) { session.view = MusicView.Song }; return }
    val settings = LocalSettings.current.music
    // The open sheet: "track", "chords", "beats", or a Note whose options are shown.
    val sheet = remember { mutableStateOf<Any?>(null) }
    // The drum hit whose velocity is being edited.
    val velFor = remember { mutableStateOf<Any?>(null) }
    val playing = playingState(player).value
    val playhead = playheadState(player)
    val drums = track.instrument.isDrum

    Column(Modifier.fillMaxSize()) {
        MusicTopBar(track.name, { session.back() }, track.instrument.label) { MusicTopBarContent(session, sheet) }
        TrackTools(session, track, drums, sheet)
        Box(Modifier.weight(1f).fillMaxWidth()) {
            when {
                drums && session.drumTab == 0 -> StepGrid(session, song, track, playing, playhead, velFor, settings.followPlayhead)
                drums -> Pads(session, track, settings)
                session.melodicTab == 0 -> PianoRoll(session, song, track, playing, playhead, settings) { sheet.value = it }
                else -> Keyboard(session, song, track, settings)
            }
        }
        TransportBar(session, song, playing, onRecord = { session.toggleRecord() })
    }

    when (val open = sheet.value) {
        "track" -> TrackSettingsSheet(session, track) { sheet.value = null }
        "chords" -> SmartChordsSheet(session, track.id) { sheet.value = null }
        "beats" -> BeatPresetsSheet(session, track.id) { sheet.value = null }
        is Note -> NoteOptionsSheet(session, track.id, open) { sheet.value = null }
    }
    (velFor.value as? Note)?.let { n -> StepVelocitySheet(session, track.id, n) { velFor.value = null } }
}

/** The tabs of the track kind, then snap, length and zoom (roll) and the chord or beat presets. */
@Composable
private fun TrackTools(session: MusicMakerSession, track: SongTrack, drums: Boolean, sheet: MutableState<Any?>) {
    val snapMenu = remember { mutableStateOf(false) }
    val lenMenu = remember { mutableStateOf(false) }
    Row(
        Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 12.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (drums) {
            AppChip("Steps", session.drumTab == 0, { session.drumTab = 0 })
            AppChip("Pads", session.drumTab == 1, { session.drumTab = 1 })
            TextButton(onClick = { sheet.value = "beats" }) { Text("Beats") }
        } else {
            AppChip("Notes", session.melodicTab == 0, { session.melodicTab = 0 })
            AppChip("Keys", session.melodicTab == 1, { session.melodicTab = 1 })
            Box {
                TextButton(onClick = { snapMenu.value = true }) { Text("Snap ${gridLabel(session.snap)}") }
                DropdownMenu(snapMenu.value, { snapMenu.value = false }) { SnapMenuItems(session, snapMenu)(this) }
            }
            Box {
                TextButton(onClick = { lenMenu.value = true }) { Text("Length ${gridLabel(session.noteLen)}") }
                DropdownMenu(lenMenu.value, { lenMenu.value = false }) { LenMenuItems(session, lenMenu)(this) }
            }
            IconButton(onClick = { session.rollZoom = max(0.25f, session.rollZoom / 1.25f) }, content = ComposableSingletonsMusicUiKt.lambda_6)
            IconButton(onClick = { session.rollZoom = minOf(4f, session.rollZoom * 1.25f) }, content = ComposableSingletonsMusicUiKt.lambda_7)
            TextButton(onClick = { sheet.value = "chords" }) { Text("Chords") }
        }
        TextButton(onClick = { session.editTrack(track.id) { it.copy(notes = emptyList()) } }) { Text("Clear") }
    }
}

/**
 * One gesture on a grid: a tap, a hold (a press that outlasts the long-press timeout), a drag that
 * [onDragStart] takes (a note being moved: [onDrag] with each change, then [onDragEnd]) or else a
 * pan ([onPan] with each change, then [onFling] with the release velocity). A second finger ends
 * the gesture without any of them.
 */
internal suspend fun PointerInputScope.gridGestures(
    onTap: (Offset) -> Unit,
    onHold: (Offset) -> Unit,
    onDragStart: (Offset) -> Boolean,
    onDrag: (Offset, Offset) -> Unit,
    onDragEnd: () -> Unit,
    onPan: (Offset) -> Unit,
    onFling: (Offset) -> Unit,
) {
    awaitEachGesture {
        val down = awaitFirstDown()
        val lost = Ref.BooleanRef()
        val moved = Ref.BooleanRef()
        var timedOut = true
        val up = withTimeoutOrNull(viewConfiguration.longPressTimeoutMillis) {
            awaitGridUp(lost, down, moved).also { timedOut = false }
        }
        when {
            up != null -> { up.consume(); onTap(down.position) }
            lost.element -> {}
            timedOut -> {
                onHold(down.position)
                do { val ev = awaitPointerEvent(); ev.changes.forEach { it.consume() } } while (ev.changes.any { it.pressed })
            }
            else -> {
                // Moved past the slop: a note drag when the press grabbed a note, else a pan.
                val dragging = onDragStart(down.position)
                val tracker = VelocityTracker()
                var last = down.position
                while (true) {
                    val ev = awaitPointerEvent()
                    val c = ev.changes.firstOrNull { it.id == down.id } ?: break
                    val delta = c.position - last
                    last = c.position
                    tracker.addPosition(c.uptimeMillis, c.position)
                    c.consume()
                    if (!c.pressed) break
                    if (dragging) onDrag(delta, c.position) else onPan(delta)
                }
                if (dragging) onDragEnd() else {
                    val v = tracker.calculateVelocity()
                    onFling(Offset(v.x, v.y))
                }
            }
        }
    }
}

/** The step and the drum pitch of the step-grid cell under [at], or null outside the grid. */
internal fun cellAt(session: MusicMakerSession, cellPx: Float, rowPx: Float, total: Int, pieces: EnumEntries<*>, at: Offset): Pair<Int, Int>? {
    val step = floor((session.gridScrollX + at.x) / cellPx).toInt()
    val row = floor(at.y / rowPx).toInt()
    if (step !in 0 until total || row !in pieces.indices) return null
    return step to pieces[row].ordinal
}

/** Scrolls the step grid by a finger move of [dx], within the grid. */
internal fun scrollBy(session: MusicMakerSession, total: Int, cellPx: Float, viewW: MutableIntState, dx: Float) {
    session.gridScrollX = (session.gridScrollX - dx).coerceIn(0f, max(0f, total * cellPx - viewW.intValue))
}

/** The pitch of the piano-roll row at [y]. */
internal fun MusicMakerSession.rollPitchAt(rowPx: Float, y: Float): Int = HIGH_PITCH - floor((max(0f, rollScrollY) + y) / rowPx).toInt()

/** The step of the piano roll at [x]. */
internal fun MusicMakerSession.rollStepAt(stepPx: Float, x: Float): Float = (rollScrollX + x) / stepPx

/** [step] moved down onto the snap grid (no snap leaves it). */
internal fun MusicMakerSession.snapStep(step: Float): Float = if (snap > 0f) floor(step / snap) * snap else step

/** The note under [e] in the piano roll, the last drawn (topmost) first. */
internal fun pianoRollHit(session: MusicMakerSession, notes: State<List<Note>>, rowPx: Float, stepPx: Float, e: Offset): Note? {
    val pitch = session.rollPitchAt(rowPx, e.y)
    val step = session.rollStepAt(stepPx, e.x)
    return notes.value.lastOrNull { it.pitch == pitch && step >= it.start && step < it.start + it.len }
}

internal fun pianoRollClampX(total: Int, stepPx: Float, viewW: State<Float>, x: Float): Float = x.coerceIn(0f, max(0f, total * stepPx - viewW.value))

internal fun pianoRollClampY(rows: Int, rowPx: Float, viewH: State<Float>, y: Float): Float = y.coerceIn(0f, max(0f, rows * rowPx - viewH.value))

/** Drum rows by steps: a tap toggles a hit, a hold edits its velocity, a row label opens the row menu. */
@Composable
private fun StepGrid(
    session: MusicMakerSession,
    song: Song,
    track: SongTrack,
    playing: Boolean,
    playhead: State<Float>,
    velFor: MutableState<Any?>,
    follow: Boolean,
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    val cellPx = with(density) { 32.dp.toPx() }
    val rowPx = with(density) { 40.dp.toPx() }
    val pieces = DrumPiece.entries
    val total = song.totalSteps
    val notes = rememberUpdatedState(track.notes)
    val vscroll = rememberScrollState()
    val viewW = remember { mutableIntStateOf(0) }
    val scope = rememberCoroutineScope()
    val flinger = remember { Flinger(scope) }
    val rowMenu = remember { mutableStateOf<Any?>(null) }
    val color = Color(track.color)
    val lane = Theme.Bg3
    val accent = Theme.Accent
    LaunchedEffect(playing, follow, viewW.intValue) {
        followPlayhead(playing, follow, playhead, total.toFloat(), cellPx, { session.gridScrollX }, viewW.intValue.toFloat()) { session.gridScrollX = it }
    }
    Column(Modifier.fillMaxSize()) {
        Row {
            Box(Modifier.width(64.dp))
            Canvas(Modifier.weight(1f).height(20.dp).pointerInput(cellPx, total) { stepGridCursorTap(session, cellPx, total, context) }) {
                val x0 = session.gridScrollX
                for (bar in 0..song.bars) {
                    val x = bar * 16 * cellPx - x0
                    drawLine(lane, Offset(x, size.height * 0.3f), Offset(x, size.height), 2f)
                }
                val cx = session.cursor * cellPx - x0
                drawLine(accent, Offset(cx, 0f), Offset(cx, size.height), 4f)
            }
        }
        Row(Modifier.weight(1f).verticalScroll(vscroll, enabled = false)) {
            Column(Modifier.width(64.dp)) {
                pieces.forEach { p ->
                    Box(Modifier.height(with(density) { rowPx.toDp() }).fillMaxWidth().clickable { rowMenu.value = p }.padding(start = 8.dp), contentAlignment = Alignment.CenterStart) {
                        Text(p.short, color = Theme.Fg2, fontSize = Music.SMALL.sp, maxLines = 1)
                        DropdownMenu(rowMenu.value == p, { rowMenu.value = null }) { StepGridRowMenu(session, track, p.ordinal, total, rowMenu) }
                    }
                }
            }
            Canvas(
                Modifier.weight(1f).height(with(density) { (rowPx * pieces.size).toDp() })
                    .onSizeChanged { viewW.intValue = it.width }
                    .testTag("stepGrid")
                    .pointerInput(track.id, cellPx, total) {
                        stepGridGestures(flinger, notes, session, track, context, cellPx, rowPx, total, pieces, velFor, vscroll, viewW)
                    }
            ) {
                val x0 = session.gridScrollX
                val first = floor(x0 / cellPx).toInt().coerceAtLeast(0)
                val last = minOf(total - 1, floor((x0 + size.width) / cellPx).toInt())
                for (step in first..last) {
                    val x = step * cellPx - x0
                    // Every other beat is drawn a little lighter so the bar reads in fours.
                    val shade = if ((step / 4) % 2 == 0) 1f else 0.7f
                    for (row in pieces.indices) {
                        drawRoundRect(lane.copy(alpha = lane.alpha * shade), Offset(x + 2f, row * rowPx + 2f), Size(cellPx - 4f, rowPx - 4f), CornerRadius(6f))
                    }
                }
                for (n in notes.value) {
                    val step = floor(n.start).toInt()
                    if (step < first || step > last || n.pitch !in pieces.indices) continue
                    drawRoundRect(color.copy(alpha = 0.35f + 0.65f * n.vel), Offset(step * cellPx - x0 + 2f, n.pitch * rowPx + 2f), Size(cellPx - 4f, rowPx - 4f), CornerRadius(6f))
                }
                if (playing) {
                    val px = (playhead.value % total) * cellPx - x0
                    drawLine(Color.White, Offset(px, 0f), Offset(px, size.height), 3f)
                }
            }
        }
    }
}

/** The drum kit as pads to play and record. */
@Composable
private fun Pads(session: MusicMakerSession, track: SongTrack, settings: MusicSettings) {
    val context = LocalContext.current
    val color = Color(track.color)
    Column(Modifier.fillMaxSize().padding(12.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        DrumPiece.entries.chunked(3).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                row.forEach { piece ->
                    val pressed = remember { mutableStateOf(false) }
                    Box(
                        Modifier.weight(1f).aspectRatio(1.4f).clip(RoundedCornerShape(16.dp))
                            .background(if (pressed.value) color else Theme.Bg3)
                            .semantics { contentDescription = piece.label }
                            .pointerInput(track.id, piece) {
                                padPresses(
                                    settings.velocityByPosition,
                                    { v -> session.liveOn(track.id, piece.ordinal, v) },
                                    context,
                                    { v -> session.liveOff(track.id, piece.ordinal, v, onStep = true) },
                                    pressed,
                                )
                            },
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(piece.label, color = if (pressed.value) Color.Black else Theme.Fg, fontSize = Music.SMALL.sp)
                    }
                }
            }
        }
    }
}

/** Pitches by steps: tap adds or removes a note, hold opens its options, drag moves or stretches it. */
@Composable
private fun PianoRoll(
    session: MusicMakerSession,
    song: Song,
    track: SongTrack,
    playing: Boolean,
    playhead: State<Float>,
    settings: MusicSettings,
    onInspect: (Note?) -> Unit,
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    val rowPx = with(density) { 20.dp.toPx() }
    val stepPx = with(density) { 24.dp.toPx() } * session.rollZoom
    val rows = HIGH_PITCH - LOW_PITCH + 1
    val total = song.totalSteps
    val notes = rememberUpdatedState(track.notes)
    val viewW = remember { mutableFloatStateOf(0f) }
    val viewH = remember { mutableFloatStateOf(0f) }
    val scope = rememberCoroutineScope()
    val flinger = remember { Flinger(scope) }
    val color = Color(track.color)
    val lane = Theme.Bg3
    val accent = Theme.Accent
    val fg = Theme.Fg4
    val measurer = rememberTextMeasurer()
    // A fresh roll (rollScrollY below 0) opens centred on the track's notes, or on middle C.
    LaunchedEffect(viewH.floatValue > 0f) {
        if (session.rollScrollY < 0f && viewH.floatValue > 0f) {
            val centre = track.notes.map { it.pitch }.sorted().let { if (it.isEmpty()) 60 else it[it.size / 2] }
            session.rollScrollY = pianoRollClampY(rows, rowPx, viewH, (HIGH_PITCH - centre + 0.5f) * rowPx - viewH.floatValue / 2)
        }
    }
    LaunchedEffect(playing, settings.followPlayhead, stepPx, viewW.floatValue) {
        followPlayhead(playing, settings.followPlayhead, playhead, total.toFloat(), stepPx, { session.rollScrollX }, viewW.floatValue) { session.rollScrollX = it }
    }
    Row(Modifier.fillMaxSize()) {
        Column(Modifier.width(44.dp).fillMaxHeight()) {
            Box(Modifier.height(20.dp))
            Canvas(Modifier.fillMaxSize().pointerInput(track.id, rowPx) { NotePlayLambda(session, track, context, scope, rowPx)(this) }) {
                val y0 = max(0f, session.rollScrollY)
                for (i in 0 until rows) {
                    val pitch = HIGH_PITCH - i
                    val y = i * rowPx - y0
                    if (y + rowPx < 0 || y > size.height) continue
                    drawRect(if (Theory.isBlack(pitch)) Color.Black else Color.White, Offset(0f, y), Size(size.width, rowPx - 1f))
                    if (pitch % 12 == 0) drawText(measurer, Theory.noteName(pitch), Offset(4f, y), TextStyle(color = Color.DarkGray, fontSize = 9.sp))
                }
            }
        }
        Column(Modifier.weight(1f).fillMaxHeight()) {
            Canvas(Modifier.fillMaxWidth().height(20.dp).pointerInput(total, stepPx) { CursorDragLambda(session, total, context, stepPx)(this) }) {
                val x0 = session.rollScrollX
                for (bar in 0..song.bars) {
                    val x = bar * 16 * stepPx - x0
                    drawLine(fg, Offset(x, size.height * 0.3f), Offset(x, size.height), 2f)
                }
                val cx = session.cursor * stepPx - x0
                drawLine(accent, Offset(cx, 0f), Offset(cx, size.height), 4f)
            }
            Canvas(
                Modifier.fillMaxSize()
                    .onSizeChanged { viewW.floatValue = it.width.toFloat(); viewH.floatValue = it.height.toFloat() }
                    .testTag("pianoRoll")
                    .pointerInput(track.id, rowPx, stepPx, total) {
                        pianoRollGestures(flinger, session, track, context, total, notes, rowPx, stepPx, onInspect, viewW, rows, viewH)
                    }
            ) {
                val x0 = session.rollScrollX
                val y0 = max(0f, session.rollScrollY)
                for (i in 0 until rows) {
                    val pitch = HIGH_PITCH - i
                    val y = i * rowPx - y0
                    if (y + rowPx < 0 || y > size.height) continue
                    // Rows in the song's scale are lit, the others left dark.
                    val inScale = Theory.inScale(pitch, song.key, song.scale)
                    drawRect(lane.copy(alpha = lane.alpha * if (inScale) 1f else 0.45f), Offset(0f, y), Size(size.width, rowPx - 1f))
                }
                for (beat in 0..total / 4) {
                    val x = beat * 4 * stepPx - x0
                    if (x < 0 || x > size.width) continue
                    drawLine(fg.copy(alpha = if (beat % 4 == 0) 0.8f else 0.25f), Offset(x, 0f), Offset(x, size.height), if (beat % 4 == 0) 2f else 1f)
                }
                for (n in notes.value) {
                    val y = (HIGH_PITCH - n.pitch) * rowPx - y0
                    val x = n.start * stepPx - x0
                    if (y + rowPx < 0 || y > size.height || x > size.width || x + n.len * stepPx < 0) continue
                    drawRoundRect(color.copy(alpha = 0.45f + 0.55f * n.vel), Offset(x, y + 1f), Size(n.len * stepPx - 2f, rowPx - 2f), CornerRadius(4f))
                }
                if (playing) {
                    val px = (playhead.value % total) * stepPx - x0
                    drawLine(Color.White, Offset(px, 0f), Offset(px, size.height), 3f)
                }
            }
        }
    }
}

/** Keys laid out over [w]×[h] for [octaves] octaves from C of [octave]; only the song's scale with [scaleOnly]. Black keys come first, so they win the hit test. */
internal fun keyboardKeys(w: Float, h: Float, octave: Int, octaves: Int, scaleOnly: Boolean, song: Song): List<K> {
    val lo = ((octave + 1) * 12).coerceIn(LOW_PITCH, HIGH_PITCH - 12)
    val hi = (lo + 12 * octaves).coerceAtMost(HIGH_PITCH)
    fun key(p: Int, x: Float, y: Float, kw: Float, kh: Float, black: Boolean) =
        K(p, x, y, kw, kh, black, Theory.noteName(p), Theory.isRoot(p, song.key))
    if (scaleOnly) {
        val pitches = Theory.scalePitches(lo, hi, song.key, song.scale)
        val kw = w / pitches.size
        return pitches.mapIndexed { i, p -> key(p, i * kw, 0f, kw, h, false) }
    }
    val whites = (lo..hi).filter { !Theory.isBlack(it) }
    val kw = w / whites.size
    val white = whites.mapIndexed { i, p -> key(p, i * kw, 0f, kw, h, false) }
    // A black key sits over the line between its two white neighbours.
    val black = (lo..hi).filter { Theory.isBlack(it) }.map { p ->
        val left = whites.indexOf(p - 1)
        key(p, (left + 1) * kw - kw * 0.3f, 0f, kw * 0.6f, h * 0.6f, true)
    }
    return black + white
}

/** A live keyboard for the track; octave buttons move it, settings size it. */
@Composable
private fun Keyboard(session: MusicMakerSession, song: Song, track: SongTrack, settings: MusicSettings) {
    val context = LocalContext.current
    val pressed = remember { mutableStateMapOf<Int, Boolean>() }
    DisposableEffect(track.id) { PressedNotesDisposable(pressed, session, track) }
    val octave = session.keyboardOctave[track.id] ?: track.instrument.octave
    val color = Color(track.color)
    val accent = Theme.Accent
    val measurer = rememberTextMeasurer()
    Column(Modifier.fillMaxSize()) {
        Stepper("Octave", "C$octave", { session.keyboardOctave[track.id] = max(1, octave - 1) }, { session.keyboardOctave[track.id] = minOf(6, octave + 1) })
        BoxWithConstraints(Modifier.fillMaxSize().padding(8.dp)) {
            val w = constraints.maxWidth.toFloat()
            val h = constraints.maxHeight.toFloat()
            val keys = remember(w, h, octave, settings.keyboardOctaves, settings.scaleKeys, song.key, song.scale) {
                keyboardKeys(w, h, octave, settings.keyboardOctaves, settings.scaleKeys, song)
            }
            Canvas(
                Modifier.fillMaxSize().testTag("keyboard")
                    .pointerInput(keys, track.id, settings) { keyboardPresses(pressed, session, track, settings, context, keys) }
            ) {
                for (k in keys.asReversed()) {
                    val down = pressed[k.pitch] == true
                    val fill = when { down -> color; k.black -> Color.Black; else -> Color.White }
                    drawRoundRect(fill, Offset(k.x + 1f, k.y), Size(k.w - 2f, k.h), CornerRadius(6f))
                    if (k.root && !k.black && !down) drawRect(accent, Offset(k.x + 1f, k.h - 8f), Size(k.w - 2f, 8f))
                    if (settings.noteNames && !k.black) {
                        drawText(measurer, k.name, Offset(k.x + 6f, k.h - 40f), TextStyle(color = Color.DarkGray, fontSize = 10.sp))
                    }
                }
            }
        }
    }
}
