/*
 * The song editor: the open song's tracks as cards under a ruler that moves the cursor, an Add
 * instrument bar and the transport. The cards open a track, mute or solo it and hold the track menu
 * (rename, instrument, chords, duplicate, remove). The top bar's export button, the mixer and the
 * song settings open sheets whose bodies live in ExportSheetContent, MixerSheet1 and
 * SongSettingsSheetContent; instrument choices go through InstrumentPicker1. Every change goes
 * through the session, which keeps undo and saves.
 */
package com.zenrolia.studio.ui.music

import android.content.Context
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material.icons.rounded.Tune
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.music.DrumPiece
import com.zenrolia.studio.music.Instrument
import com.zenrolia.studio.music.MAX_BARS
import com.zenrolia.studio.music.MAX_TRACKS
import com.zenrolia.studio.music.MusicPlayer
import com.zenrolia.studio.music.STEPS_PER_BAR
import com.zenrolia.studio.music.Song
import com.zenrolia.studio.music.SongTrack
import com.zenrolia.studio.music.Theory
import com.zenrolia.studio.music.defaultColor
import com.zenrolia.studio.music.newTrack
import com.zenrolia.studio.ui.common.Haptics
import com.zenrolia.studio.ui.common.ValueSlider
import com.zenrolia.studio.ui.theme.LocalSettings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.math.ceil

/** Stands in for the player's flows while no player exists (the screen is stopped). */
private val idlePlaying = MutableStateFlow(false)
private val idlePlayhead = MutableStateFlow(0f)

/** Whether [player] is playing, as Compose state. */
@Composable
internal fun playingState(player: MusicPlayer?): State<Boolean> = (player?.playing ?: idlePlaying).collectAsState()

/** The step [player] is heard at, as Compose state. */
@Composable
internal fun playheadState(player: MusicPlayer?): State<Float> = (player?.playhead ?: idlePlayhead).collectAsState()

/** The open song: ruler, track cards, Add instrument and the transport, plus its sheets. */
@Composable
fun SongEditor(session: MusicMakerSession, player: MusicPlayer?, onAdd: ((String, String) -> Unit)?) {
    val song = session.song ?: return
    val context = LocalContext.current
    // Which sheet is open: "add", "export", "mixer" or "settings".
    val sheet = remember { mutableStateOf<String?>(null) }
    val renameTrack = remember { mutableStateOf<SongTrack?>(null) }
    val changeFor = remember { mutableStateOf<SongTrack?>(null) }
    val chordsFor = remember { mutableStateOf<SongTrack?>(null) }
    val playing = playingState(player)
    val playhead = playheadState(player)

    Column(Modifier.fillMaxSize()) {
        MusicTopBar(
            title = song.name,
            onBack = { session.back() },
            subtitle = "${song.tempo} BPM · ${Theory.keyLabel(song.key, song.scale)} · ${song.bars} bars",
        ) {
            SongEditor13(session, sheet)(this)
        }
        SongRuler(session, song, playhead, playing.value)
        LazyColumn(Modifier.weight(1f), contentPadding = PaddingValues(bottom = 16.dp)) {
            val content = TrackItemContent(song.tracks, session, song, playhead, playing, renameTrack, changeFor, chordsFor)
            items(song.tracks.size, key = { song.tracks[it].id }) { content(this, it) }
            if (song.tracks.size < MAX_TRACKS) item { AddInstrumentBar(song, sheet) }
        }
        TransportBar(session, song, playing.value) {
            IconButton(onClick = { sheet.value = "mixer" }) { Icon(Icons.Rounded.Tune, "Mixer") }
            IconButton(onClick = { sheet.value = "settings" }) { Icon(Icons.Rounded.Settings, "Song settings") }
        }
    }

    when (sheet.value) {
        "add" -> InstrumentPicker(null, { sheet.value = null }) { inst ->
            sheet.value = null
            pickInstrument(session, context, inst)
        }
        "export" -> ExportSheet(session, song, onAdd) { sheet.value = null }
        "mixer" -> MixerSheet(session) { sheet.value = null }
        "settings" -> SongSettingsSheet(session) { sheet.value = null }
    }
    renameTrack.value?.let { t ->
        RenameDialog("Rename track", t.name, { renameTrack.value = null }) { name ->
            session.editTrack(t.id) { it.copy(name = name.trim().ifBlank { it.name }) }
        }
    }
    changeFor.value?.let { t ->
        InstrumentPicker(t.instrument.isDrum, { changeFor.value = null }) { inst ->
            changeFor.value = null
            session.editTrack(t.id) { setInstrumentOnTrack(inst, it) }
        }
    }
    chordsFor.value?.let { t -> SmartChordsSheet(session, t.id) { chordsFor.value = null } }
}

/** Adds a track of [inst] to the song (up to MAX_TRACKS) and opens it. */
internal fun pickInstrument(session: MusicMakerSession, context: Context, inst: Instrument) {
    val song = session.song ?: return
    if (song.tracks.size >= MAX_TRACKS) return
    val track = newTrack(inst)
    Haptics.tick(context)
    session.edit { it.copy(tracks = it.tracks + track) }
    session.openTrack(track.id)
}

/** The track on [inst]: its name follows the instrument while it still is the old label, and it takes the instrument's colour. */
internal fun setInstrumentOnTrack(inst: Instrument, t: SongTrack): SongTrack = t.copy(
    name = if (t.name.equals(t.instrument.label, ignoreCase = true)) inst.label else t.name,
    instrument = inst,
    color = inst.defaultColor(),
)

/**
 * The song at [bars] bars (1..MAX_BARS). Notes past the new end go and those crossing it are cut;
 * with [repeat], the bars added after the old end repeat the music before it.
 */
fun resizeBars(s: Song, bars: Int, repeat: Boolean): Song {
    val n = bars.coerceIn(1, MAX_BARS)
    if (n == s.bars) return s
    val end = (n * STEPS_PER_BAR).toFloat()
    val old = s.totalSteps.toFloat()
    return s.copy(bars = n, tracks = s.tracks.map { t ->
        val kept = t.notes.filter { it.start < end }.map { if (it.start + it.len > end) it.copy(len = end - it.start) else it }
        val added = if (repeat && n > s.bars) {
            (1 until ceil(end / old).toInt()).flatMap { k -> t.notes.map { it.copy(start = it.start + k * old) } }
                .filter { it.start < end }
                .map { if (it.start + it.len > end) it.copy(len = end - it.start) else it }
        } else emptyList()
        t.copy(notes = (kept + added).sortedBy { it.start })
    })
}

/** Bars of the song with the cursor and, while playing, the playhead; a tap moves the cursor. */
@Composable
fun SongRuler(session: MusicMakerSession, song: Song, playhead: State<Float>, playing: Boolean) {
    val context = LocalContext.current
    val total = song.totalSteps.toFloat()
    val tick = Theme.Fg4
    val accent = Theme.Accent
    Canvas(
        Modifier.fillMaxWidth().height(28.dp).padding(horizontal = 12.dp)
            .pointerInput(total) { SongRulerSeek(total, session, context)(this) }
    ) {
        val stepW = size.width / total
        for (bar in 0..song.bars) {
            val x = bar * STEPS_PER_BAR * stepW
            drawLine(tick, Offset(x, size.height * 0.35f), Offset(x, size.height), 2f)
        }
        val cx = session.cursor * stepW
        drawLine(accent, Offset(cx, 0f), Offset(cx, size.height), 4f)
        if (playing) {
            val px = (playhead.value % total) * stepW
            drawLine(Color.White, Offset(px, 0f), Offset(px, size.height), 3f)
        }
    }
}

/**
 * One track: badge, name, mute and solo, the menu and its notes in miniature. A tap opens the
 * track editor; a long press or the menu button opens the track menu.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TrackCard(
    session: MusicMakerSession,
    song: Song,
    track: SongTrack,
    playing: Boolean,
    playhead: State<Float>,
    modifier: Modifier,
    onRename: () -> Unit,
    onChangeInstrument: () -> Unit,
    onPickChords: () -> Unit,
) {
    val menuOpen = remember { mutableStateOf(false) }
    Box(modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp)) {
        Column(
            Modifier.fillMaxWidth().clip(RoundedCornerShape(20.dp))
                .background(MaterialTheme.colorScheme.surfaceContainerHigh)
                .combinedClickable(onLongClickLabel = "Track options", onLongClick = { menuOpen.value = true }) { session.openTrack(track.id) }
                .padding(12.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                InstrumentBadge(track.instrument, track.color, 40.dp, !song.audible(track))
                Spacer(Modifier.width(10.dp))
                Column(Modifier.weight(1f)) {
                    Text(track.name, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.titleMedium)
                    Text(
                        "${track.instrument.label} · ${track.notes.size} note${if (track.notes.size == 1) "" else "s"}",
                        color = Theme.Fg4, maxLines = 1, style = MaterialTheme.typography.bodySmall,
                    )
                }
                RoundToggle("M", track.mute, { session.editTrack(track.id) { it.copy(mute = !it.mute) } }, "Mute", Color(0xFFFF9F0A))
                Spacer(Modifier.width(6.dp))
                RoundToggle("S", track.solo, { session.editTrack(track.id) { it.copy(solo = !it.solo) } }, "Solo")
                IconButton(onClick = { menuOpen.value = true }) { Icon(Icons.Rounded.MoreVert, "Track options") }
            }
            Spacer(Modifier.height(8.dp))
            MiniPattern(song, track, playing, playhead)
        }
        DropdownMenu(expanded = menuOpen.value, onDismissRequest = { menuOpen.value = false }) {
            TrackCardMenu(track, session, menuOpen, onRename, onChangeInstrument, onPickChords, song)
        }
    }
}

/** The track's notes over the whole song as small bars, with the playhead while playing. */
@Composable
private fun MiniPattern(song: Song, track: SongTrack, playing: Boolean, playhead: State<Float>) {
    val color = Color(track.color)
    val lane = Theme.Bg3
    val total = song.totalSteps.toFloat()
    // Drum hits are spread over the kit's pieces; melodic notes over their own pitch range.
    val lo = if (track.instrument.isDrum) 0 else track.notes.minOfOrNull { it.pitch } ?: 60
    val hi = if (track.instrument.isDrum) DrumPiece.entries.size - 1 else track.notes.maxOfOrNull { it.pitch } ?: 72
    Canvas(Modifier.fillMaxWidth().height(36.dp).clip(RoundedCornerShape(8.dp)).background(lane)) {
        val stepW = size.width / total
        val rowH = size.height / (hi - lo + 1).coerceAtLeast(1)
        for (n in track.notes) {
            val y = (hi - n.pitch) * rowH
            drawRoundRect(color, Offset(n.start * stepW, y), Size((n.len * stepW).coerceAtLeast(2f), rowH.coerceAtLeast(2f)), CornerRadius(2f))
        }
        if (playing) {
            val px = (playhead.value % total) * stepW
            drawLine(Color.White, Offset(px, 0f), Offset(px, size.height), 2f)
        }
    }
}

/** Volume, pan, reverb and echo of one track; a drag is one undo step. */
@Composable
fun TrackMixControls(session: MusicMakerSession, track: SongTrack) {
    ValueSlider("Volume", track.volume, { v -> session.editTrack(track.id, "mix") { it.copy(volume = v) } }, default = 0.8f, onCommit = { session.commit() })
    ValueSlider("Pan", track.pan, { v -> session.editTrack(track.id, "mix") { it.copy(pan = v) } }, range = -1f..1f, default = 0f, format = ::signed, onCommit = { session.commit() })
    ValueSlider("Reverb", track.reverb, { v -> session.editTrack(track.id, "mix") { it.copy(reverb = v) } }, default = 0.15f, onCommit = { session.commit() })
    ValueSlider("Echo", track.delay, { v -> session.editTrack(track.id, "mix") { it.copy(delay = v) } }, default = 0f, onCommit = { session.commit() })
}

/** The instruments, all or only drum kits ([isDrum] true) or only the others (false). */
@Composable
fun InstrumentPicker(isDrum: Boolean?, onDismiss: () -> Unit, onPick: (Instrument) -> Unit) {
    MusicSheet(if (isDrum == true) "Choose a kit" else "Choose an instrument", onDismiss) {
        InstrumentPicker1(isDrum, onPick)(this)
    }
}

/** Save, share or add the rendered song to a video. */
@Composable
fun ExportSheet(session: MusicMakerSession, song: Song, onAdd: ((String, String) -> Unit)?, onDismiss: () -> Unit) {
    val context = LocalContext.current
    val music = LocalSettings.current.music
    MusicSheet("Export", onDismiss) {
        ExportSheetContent(music, onAdd, onDismiss, context, session, song)(this)
    }
}

/** Master, reverb and echo of the song, and every track's mix. */
@Composable
fun MixerSheet(session: MusicMakerSession, onDismiss: () -> Unit) {
    val song = session.song ?: return
    MusicSheet("Mixer", { session.commit(); onDismiss() }) {
        MixerSheet1(song, session)(this)
    }
}

/** Tempo, key, length and feel of the song. */
@Composable
fun SongSettingsSheet(session: MusicMakerSession, onDismiss: () -> Unit) {
    val song = session.song ?: return
    val context = LocalContext.current
    val taps = remember { mutableStateListOf<Long>() }
    val repeat = remember { mutableStateOf(true) }
    MusicSheet("Song settings", { session.commit(); onDismiss() }) {
        SongSettingsSheetContent(song, session, context, taps, repeat)(this)
    }
}
