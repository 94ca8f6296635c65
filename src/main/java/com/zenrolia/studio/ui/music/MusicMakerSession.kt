/*
 * Holds the state of one song being edited and sends every change through a single path: edit,
 * tweak, undo and redo all end in apply, which updates the Compose-visible song, hands it to the
 * SongEngine, and restarts a 700 ms save timer that calls flush. Undo keeps whole-song snapshots,
 * and mergeKey lets a run of edits share one undo entry until commit, undo, redo or a different
 * key closes it. Recording uses the pending map: liveOn stores the step at which a pitch was
 * pressed, and liveOff turns that into a note. open must run before editing, because edit does
 * nothing while song is null.
 */
package com.zenrolia.studio.ui.music

import android.os.Handler

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.music.DrumKits
import com.zenrolia.studio.music.MusicPlayer
import com.zenrolia.studio.music.MusicStore
import com.zenrolia.studio.music.Note
import com.zenrolia.studio.music.Song
import com.zenrolia.studio.music.SongEngine
import com.zenrolia.studio.music.SongTrack
import com.zenrolia.studio.music.Theory

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

// Edit session for the open song: owns the live engine, the undo/redo stacks, an autosave debounce and the
// navigation between the song list, a song and a track.
class MusicMakerSession {

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    var song by mutableStateOf<Song?>(null); private set
    var view by mutableStateOf(MusicView.List)
    val engine = SongEngine()
    var player: MusicPlayer? = null
    var initialized = false

    var trackId by mutableStateOf<String?>(null)

    /**
     * Worked out again on each read, so it is null when no song is open or trackId matches no
     * track.
     */
    val track: SongTrack? get() = song?.track(trackId)

    // ── Transport ──
    var cursor by mutableFloatStateOf(0f) // step
    var recording by mutableStateOf(false)

    // ── Editor UI ──
    var melodicTab by mutableIntStateOf(0)
    var drumTab by mutableIntStateOf(0)
    var rollZoom by mutableFloatStateOf(1f); var rollScrollX by mutableFloatStateOf(0f); var rollScrollY by mutableFloatStateOf(-1f)
    var gridScrollX by mutableFloatStateOf(0f)
    var snap by mutableFloatStateOf(1f)

    var noteLen by mutableFloatStateOf(2f)

    val keyboardOctave = mutableStateMapOf<String, Int>()

    var renderProgress by mutableStateOf<Float?>(null)

    // ── Undo (snapshot, but coalesced: a drag-drawn run is ONE step, not hundreds) ──
    private val undo = ArrayDeque<Song>(); private val redo = ArrayDeque<Song>()
    var canUndo by mutableStateOf(false); private set
    var canRedo by mutableStateOf(false); private set
    private var mergeKey: String? = null

    private fun syncUndo() { canUndo = undo.isNotEmpty(); canRedo = redo.isNotEmpty() }

    fun commit() { mergeKey = null } // close any open coalescing run (call when a gesture ends)

    /**
     * Each call removes the pending save before posting a new one, so a burst of edits saves once,
     * 700 ms after the last of them.
     */
    private fun apply(next: Song) { song = next; engine.song = next; dirty = true; main.removeCallbacks(saver); main.postDelayed(saver, 700) }

    /** Every edit funnels here. A non-null [mergeKey] that matches the current open run lets the whole run be one undo step. */
    fun edit(mergeKey: String? = null, f: (Song) -> Song) {
        val cur = song ?: return
        val next = f(cur)
        // An edit that changes nothing pushes no undo entry, clears no redo history and does not
        // mark the song dirty.
        if (next == cur) return
        if (mergeKey == null || mergeKey != this.mergeKey) {
            // The history holds at most 100 snapshots, and the oldest is dropped first.
            undo.addLast(cur); if (undo.size > 100) undo.removeFirst()
            redo.clear()
        }
        this.mergeKey = mergeKey
        apply(next); syncUndo()
    }

    fun editTrack(id: String, mergeKey: String? = null, f: (SongTrack) -> SongTrack) {
        edit(mergeKey) { it.updateTrack(id, f) }
    }

    /** An incidental control change: not undoable, and it never closes a drawing run. */
    fun tweak(f: (Song) -> Song) { song?.let { s -> f(s).takeIf { it != s }?.let(::apply) } }

    /**
     * The current song moves to the other stack, and the open run is closed so the next edit
     * starts a new undo step; the same holds in redo.
     */
    fun undo() { val prev = undo.removeLastOrNull() ?: return; song?.let(redo::addLast); mergeKey = null; apply(prev); syncUndo() }
    fun redo() { val next = redo.removeLastOrNull() ?: return; song?.let(undo::addLast); mergeKey = null; apply(next); syncUndo() }

    // ── Navigation ──
    fun open(s: Song) {
        // Clears the history because old snapshots belong to the previous song.
        song = s; engine.song = s; undo.clear(); redo.clear(); syncUndo(); mergeKey = null
        cursor = 0f; recording = false; rollScrollX = 0f; rollScrollY = -1f; gridScrollX = 0f
        view = MusicView.Song
        // Warm the kits of the song's instruments off the UI thread.
        val instruments = s.tracks.map { it.instrument }
        MusicStore.async { DrumKits.prewarm(instruments) }
    }
    fun openTrack(id: String) { trackId = id; view = MusicView.Track; rollScrollY = -1f }

    /** Back inside a track goes to the song, inside a song closes it. Returns false only when already on the list. */
    fun back(): Boolean = when (view) {
        MusicView.Track -> { view = MusicView.Song; true }
        MusicView.Song -> { close(); true }
        MusicView.List -> false
    }

    fun close() {
        // Stops first so no recorded note lands after the save; flush runs before song is cleared
        // because it saves whatever song holds at that moment.
        stop(); flush()
        song = null; engine.song = null; trackId = null
        view = MusicView.List
    }

    // ── Transport ──
    val isPlaying get() = engine.playing
    fun play(countIn: Boolean = false) {
        val s = song ?: return
        engine.metronomeVolume = SettingsStore.value.music.metronomeVolume
        // The cursor is clamped into the song, so in a 64-step song a cursor of 70 starts playback
        // at 63.
        engine.play(cursor.coerceIn(0f, s.totalSteps - 1f), if (countIn) 1 else 0)
    }
    /**
     * Clearing pending means a key still held across a stop is never written as a note later.
     */
    fun stop() { engine.stop(); recording = false; pending.clear() }
    fun toggle() { if (engine.playing) stop() else play() }

    /** Arms recording and starts playback (with a count-in if the setting asks for one), or stops. */
    fun toggleRecord() {
        if (recording) { stop(); return }
        // The first note of this pass will start a new undo step, and later notes in the same pass
        // join it.
        recording = true; recordedThisPass = false
        play(countIn = SettingsStore.value.music.countIn)
    }

    // ── Input ──
    /** Previews a note, only when auditioning is on and nothing is playing. */
    fun audition(trackId: String, pitch: Int, velocity: Float = 0.8f) {
        if (!SettingsStore.value.music.auditionNotes || engine.playing) return
        engine.noteOn(trackId, pitch, velocity)
        main.postDelayed({ engine.noteOff(trackId, pitch) }, 260)
    }

    // Live notes in flight while recording: pitch -> step at which it was pressed.
    private val pending = HashMap<Int, Float>()
    private var recordedThisPass = false

    /** A live press. Always sounds; while recording and playing it also remembers when the note started. */
    fun liveOn(trackId: String, pitch: Int, velocity: Float) {
        engine.noteOn(trackId, pitch, velocity)
        if (!recording || !engine.playing) return
        val step = player?.heardStep() ?: return
        // Presses heard before step -0.5 are dropped; those between -0.5 and 0 are placed at step
        // 0.
        if (step < -0.5f) return
        pending[pitch] = step.coerceAtLeast(0f)
    }

    /** A live release. A note pressed while recording is written to the track; [onStep] gives it a length of one step. */
    fun liveOff(trackId: String, pitch: Int, velocity: Float = 0.8f, onStep: Boolean = false) {
        engine.noteOff(trackId, pitch)
        // When the press was not recorded, the release only stops the sound.
        val on = pending.remove(pitch) ?: return
        val s = song ?: return
        val total = s.totalSteps.toFloat()
        val p = player ?: return
        var off = p.heardStep() - on
        // In a 64-step loop, a press at 62 and a release heard at 1 give -61 + 64 = 3 steps.
        if (off < 0f) off += total // wrapped past the loop point
        val quant = SettingsStore.value.music.recordQuantize

        var start = if (quant > 0f) Theory.quantize(on, quant) else on
        // If quantising puts the start at or past the end, for example at 64 in a 64-step song, it
        // wraps to 0.
        if (start >= total) start -= total // quantised onto the loop end
        // A quantised length is at least one quantum, and every length is cut to end at the loop
        // end, so a start of 63.5 with length 2 in 64 steps becomes 0.5.
        val length = min(when { onStep -> 1f; quant > 0f -> max(quant, Theory.quantize(off, quant)); else -> max(0.25f, off) }, total - start)
        val note = Note(start, length, pitch, velocity)
        val key = "record".takeIf { recordedThisPass }
        recordedThisPass = true
        // Setting mergeKey to "record" after the first note makes edit("record") join the pass's
        // existing undo step.
        mergeKey = key
        edit("record") { current ->
            current.updateTrack(trackId) { t ->
                // Replace a note of the same pitch at the same start, keep the notes ordered by start.
                t.copy(notes = t.notes.filterNot { it.pitch == pitch && abs(it.start - start) < 0.01f }.plus(note).sortedBy { it.start })
            }
        }
    }

    private val main = Handler(android.os.Looper.getMainLooper())
    private val saver = Runnable { flush() }

    private var dirty = false

    /**
     * dirty is cleared before the save, and the saved copy carries the current time as editedAt.
     */
    fun flush() { main.removeCallbacks(saver); if (!dirty) return; dirty = false; song?.let { MusicStore.save(it.copy(editedAt = System.currentTimeMillis())) } }
}
