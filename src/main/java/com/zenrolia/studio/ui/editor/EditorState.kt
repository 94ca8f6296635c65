/*
 * Holds the live state of one project being edited and routes every change through edit and set,
 * so that undo history, the preview engine, audio preparation and autosave stay in step. The edit
 * method builds a new project, normalizes it and compares it with the current one. It pushes an
 * undo entry unless a batch has already pushed one, then hands the result to set. Set publishes
 * the project, refreshes the engine (through viewOverride when present), recomputes the undo and
 * redo flags, re-prepares audio only when the audio key changes, and restarts the debounced
 * autosave. Slow work runs as coroutines on the Main-bound scope, and results such as proxies and
 * reversed files come back through set, so they add no undo entry.
 */
package com.zenrolia.studio.ui.editor

import android.content.Context
import android.graphics.Bitmap

import com.zenrolia.studio.data.Adjust
import com.zenrolia.studio.data.Anim
import com.zenrolia.studio.data.Caption
import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.ClipKind
import com.zenrolia.studio.data.EffectSpec
import com.zenrolia.studio.data.Effects
import com.zenrolia.studio.data.Keyframe
import com.zenrolia.studio.data.Looks
import com.zenrolia.studio.data.Project
import com.zenrolia.studio.data.ProjectStore
import com.zenrolia.studio.data.Prop
import com.zenrolia.studio.data.ProxyMode
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.data.Speed
import com.zenrolia.studio.data.Stickers
import com.zenrolia.studio.data.Template
import com.zenrolia.studio.data.TextSpec
import com.zenrolia.studio.data.TrackType
import com.zenrolia.studio.data.Transform
import com.zenrolia.studio.data.newId
import com.zenrolia.studio.engine.AudioCache
import com.zenrolia.studio.engine.AudioPrep
import com.zenrolia.studio.engine.Offscreen
import com.zenrolia.studio.engine.PreviewEngine
import com.zenrolia.studio.engine.Transcoder
import com.zenrolia.studio.engine.VoiceRecorder
import com.zenrolia.studio.ui.Picked
import com.zenrolia.studio.ui.common.Buzz
import com.zenrolia.studio.ui.common.Haptics
import com.zenrolia.studio.ui.export.Playheads

import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One open project in the editor: its state flows, the undo/redo history, the preview engine,
 * autosave and voiceover recording.
 */
class EditorState(val ctx: Context, initial: Project) {

    /**
     * Set once edit has pushed an undo entry during the current batch, so every later edit in that
     * batch reuses that single entry.
     */
    private var batchPushed = false
    private var batching = false
    /**
     * True after any set until save, flush or dispose writes the project; an unforced save returns
     * early while it is false.
     */
    private var dirty = false
    /**
     * Wall-clock time of the last save that asked the store for a snapshot; it starts at 0, so the
     * first save always snapshots.
     */
    private var lastSnapshot = 0L

    /** Loop setting to restore when a voiceover stops. */
    internal var loopWas = false
    /**
     * Runs the countdown and recording start; stopVoiceover cancels it during the countdown, and
     * startVoiceover refuses to start while it is active.
     */
    private var recJob: Job? = null
    /**
     * The pending autosave; each scheduleSave cancels it, so only the last edit in a burst leads
     * to a write.
     */
    private var saveJob: Job? = null

    /**
     * Main dispatcher so flow updates and engine calls stay on the main thread; SupervisorJob so
     * one failing launch does not cancel the others.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    val project = MutableStateFlow(initial)
    val selected = MutableStateFlow<String?>(null)
    val panel = MutableStateFlow<Panel?>(null)
    val panelArg = MutableStateFlow<String?>(null)
    val canUndo = MutableStateFlow(false)
    val canRedo = MutableStateFlow(false)
    val toast = MutableStateFlow<String?>(null)
    /** Clip id whose text is being edited. */
    val editingText = MutableStateFlow<String?>(null)
    /**
     * Seeded once from settings; later changes reach the engine through the collector started in
     * init.
     */
    val previewOpts = MutableStateFlow(
        SettingsStore.value.preview.let { PreviewOpts(it.safeZone, it.grid, it.titleSafe) },
    )

    val engine = PreviewEngine(ctx)

    /** Optional transform applied to the project before it reaches the preview engine. */
    var viewOverride: ((Project) -> Project)? = null
        set(value) {
            field = value
            // Re-feeds the engine immediately with the current project run through the new
            // override, or the raw project when it is cleared; the project flow itself is never
            // changed here.
            engine.update(value?.invoke(p) ?: p)
        }

    /**
     * Whole project snapshots with the newest at the end; edit drops the oldest once the count
     * exceeds the undoSize setting.
     */
    private val undo = ArrayDeque<Project>()
    private val redo = ArrayDeque<Project>()

    /**
     * StateFlow collectors deliver their current value first, so the engine gets the initial
     * selection and overlays once these coroutines run on the Main dispatcher.
     */
    init {
        scope.launch {
            selected.collect { id -> engine.setSelected(id) }
        }
        scope.launch {
            previewOpts.collect { opts -> engine.setOverlays(opts) }
        }

        engine.update(initial)
        engine.setLuts(SettingsStore.value.luts)
        applySettings()
        // Prepared here because set re-prepares audio only when the audio key differs from the
        // previous project's.
        AudioPrep.prepare(ctx, initial)
        maybeProxies(initial)
        SettingsStore.update { copy(lastProject = initial.id) }
    }

    /**
     * Created only on the first voiceover.
     */
    val recorder: VoiceRecorder by lazy { VoiceRecorder(ctx) }
    val recStart = MutableStateFlow<Long?>(null)
    /**
     * Seconds left in the pre-recording countdown; 0 when no countdown is running.
     */
    val recCountdown = MutableStateFlow(0)
    /** The id of the take the next retake removes. */
    val lastTake = MutableStateFlow<String?>(null)

    /** Touches these singletons so they load together with the editor. */
    @Suppress("unused")
    private val keep: List<Any> = listOf(Speed, AudioCache)

    /**
     * Each read is the current value, so helpers that launch coroutines copy it into a local
     * first.
     */
    val p: Project get() = project.value

    val position: Long get() = engine.position.value

    val sel: Clip? get() = p.clip(selected.value)

    /** True from the countdown's first beat until the recording stops. */
    val isRecording: Boolean get() = recStart.value != null || recCountdown.value > 0

    /** Apply every preview-affecting setting to the live engine. */
    fun applySettings() {
        val s = SettingsStore.value
        engine.setQuality(s.preview.quality.scale)
        engine.setSurround(s.preview.surround)
        engine.setLoop(s.preview.loop)
        engine.setMaxDecoders(s.advanced.maxDecoders)
        engine.setUseProxies(s.preview.proxy != ProxyMode.Off)
    }

    /** Signature of everything that shapes the played audio; audio is re-prepared only when it changes. */
    private fun audioKey(project: Project): List<String> =
        project.tracks.flatMap { t -> t.clips.filter { it.hasSource }.map { "${it.uri}${it.inUs}${it.outUs}${it.speed}${it.curve}${it.voiceFx}${it.pitch}${it.denoise}${it.reversed}${it.keepPitch}" } }

    /** Video clips get a proxy when the setting asks for it (or, in auto mode, when they exceed 1080p). */
    internal fun maybeProxies(project: Project) {
        val mode = SettingsStore.value.preview.proxy
        // Any mode other than Off and Always proxies only large sources: 3840x2160 has a shorter
        // side of 2160 and qualifies, while 1920x1080 has 1080, which is not above 1080.
        if (mode == ProxyMode.Off) return
        for (c in project.tracks.flatMap { it.clips }) {
            if (c.kind == ClipKind.Video && c.proxyUri == null) {
                val big = minOf(c.srcW, c.srcH) > 1080
                if (mode != ProxyMode.Always && !big) continue
                Transcoder.proxy(ctx, c) { path: String ->
                    scope.launch { applyProxyPath(c, path) }
                }
            }
        }
    }

    /**
     * Samples a 7x7 grid at interior eighths of the frame (on a 480-wide frame, x = 60, 120 … 420)
     * and masks off alpha; it returns true only when all 49 samples are pure black.
     */
    private fun looksEmpty(bmp: Bitmap): Boolean {
        var lit = 0
        for (i in 1 until 8) {
            for (j in 1 until 8) {
                if (bmp.getPixel(bmp.width * i / 8, bmp.height * j / 8) and 0xFFFFFF != 0) lit++
            }
        }
        return lit == 0
    }

    /** Renders a cover frame for a project that has none yet. */
    fun renderCover() {
        // Captured so the render uses the project as it was when called, even if edits follow.
        val pr = p
        if (pr.coverImage == null && pr.durationUs > 0L) {
            scope.launch {
                // Clamps the cover time into the project; a cover time of 10 s on an 8 s project
                // renders at 7_999_999 µs.
                var bmp = Offscreen.render(ctx, pr, pr.coverUs.coerceIn(0L, pr.durationUs - 1L), 480) ?: return@launch
                if (looksEmpty(bmp)) {
                    // A blank frame is rendered once more before giving up on it.
                    bmp = Offscreen.render(ctx, pr, pr.coverUs.coerceIn(0L, pr.durationUs - 1L), 480) ?: return@launch
                }
                // A frame that is still black is dropped only when the background is opaque black
                // too; a black frame over any other background colour is still saved.
                if (looksEmpty(bmp) && pr.background.color == 0xFF000000.toInt()) return@launch
                withContext(Dispatchers.IO) { saveRenderedCover(pr, bmp) }
            }
        }
    }

    private fun set(project: Project) {
        // Compared before the flow is updated, because p still reads the old project here.
        val sameAudio = audioKey(project) == audioKey(p)
        this.project.value = project
        engine.update(viewOverride?.invoke(project) ?: project)
        canUndo.value = !undo.isEmpty()
        canRedo.value = !redo.isEmpty()
        // Avoids redoing audio preparation for edits that only touch visuals or timing-neutral
        // fields.
        if (!sameAudio) AudioPrep.prepare(ctx, project)
        scheduleSave()
    }

    /**
     * Debounces saves: three edits made within the autosave delay produce a single save after the
     * last one.
     */
    internal fun scheduleSave() {
        dirty = true
        saveJob?.cancel()
        val ms = SettingsStore.value.projects.autosave.ms
        saveJob = scope.launch { scheduleSaveAfter(ms) }
    }

    /** Applies [f], pushing the previous project onto the undo stack (once per batch). */
    fun edit(f: (Project) -> Project) {
        val before = p
        // Normalization uses the magnetic setting; an edit that comes out equal to the current
        // project leaves history, flows and autosave untouched.
        val after = f(before).normalized(SettingsStore.value.editor.magnetic)
        if (after == before) return
        // Outside a batch every edit pushes; inside one, only the first does. A drag that makes 30
        // edits between beginBatch and endBatch leaves one entry holding the pre-drag project.
        if (!batching || !batchPushed) {
            undo.addLast(before)
            while (undo.size > SettingsStore.value.editor.undoSize) undo.removeFirst()
            // A new change invalidates everything that was undone before it.
            redo.clear()
            batchPushed = true
        }
        set(after)
    }

    /**
     * Nothing counts nesting: a second beginBatch resets batchPushed, so the next edit pushes
     * again.
     */
    fun beginBatch() {
        batching = true
        batchPushed = false
    }

    fun endBatch() {
        batching = false
        batchPushed = false
    }

    /**
     * The current project moves to redo and set restores the previous one, which also refreshes
     * the flags and schedules an autosave.
     */
    fun undo() {
        val previous = undo.removeLastOrNull() ?: return
        redo.addLast(p)
        set(previous)
        // Clears the selection when the selected clip does not exist in the restored project.
        if (p.clip(selected.value) == null) selected.value = null
    }

    fun redo() {
        val next = redo.removeLastOrNull() ?: return
        undo.addLast(p)
        set(next)
    }

    /**
     * Clearing the selection closes any open panel except Canvas and Format, which do not depend
     * on a clip.
     */
    fun select(id: String?) {
        selected.value = id
        if (id == null && panel.value != Panel.Canvas && panel.value != Panel.Format) {
            panel.value = null
        }
    }

    fun seek(us: Long) = engine.seek(us)

    /** Open a panel on top of the editor. Selection is untouched. */
    fun open(panel: Panel?, arg: String? = null) {
        // The arg is set first, so anything that reacts to the panel change already sees the
        // matching arg.
        panelArg.value = arg
        this.panel.value = panel
    }

    fun addText(
        spec0: TextSpec = SettingsStore.value.text.spec.copy(text = "Text"),
        presetId: String? = SettingsStore.value.text.anim,
    ) {
        // Portrait projects get smaller text.
        val spec = if (p.ratio < 1f) {
            // Factor is ratio*0.6+0.4 clamped to 0.7–1.0: a 9:16 project (0.5625) gets 0.7375 of
            // the size, and a ratio of 0.4 clamps to 0.7.
            spec0.copy(size = (p.ratio * 0.6f + 0.4f).coerceIn(0.7f, 1.0f) * spec0.size)
        } else spec0
        // Stagger text clips that overlap the playhead so a new one doesn't land on top of the others.
        val n = p.tracks.filter { it.type == TrackType.Text }.flatMap { it.clips }
            .count { position >= it.startUs && position < it.endUs }
        // n counts text clips under the playhead; even counts get a negative y and odd counts a
        // positive one: n=0 gives 0, 1 gives 0.12, 2 gives -0.24, 3 gives 0.36, 4 gives -0.48, and
        // 5 wraps back to 0.
        val step = n % 5 * 0.12f
        val y = if (n % 2 != 1) -step else step
        // Three seconds long, starting at the playhead.
        val c = Clip(
            kind = ClipKind.Text, name = "Text", hasAudio = false,
            inUs = 0L, outUs = 3_000_000L, startUs = position,
            transform = Transform(y = y),
            animIn = presetId?.let { Anim(it) }, text = spec,
        )
        edit { it.addToLane(TrackType.Text, c) }
        selected.value = c.id
        // Marks the new clip for text editing straight away.
        editingText.value = c.id
    }

    fun insertTemplate(t: Template, picked: List<Picked>, atStart: Boolean) {
        scope.launch { insertTemplate(t, atStart, picked) }
    }

    fun addSticker(id: String) {
        val c = Clip(
            kind = ClipKind.Sticker, name = Stickers.find(id)?.name ?: "Sticker",
            inUs = 0L, outUs = 3_000_000L, startUs = position,
            sticker = id,
        )
        edit { it.addToLane(TrackType.Sticker, c) }
        selected.value = c.id
        // Moves the sticker to the front of the recent list, removes its older entry and keeps at
        // most 16.
        SettingsStore.update { copy(recentStickers = (listOf(id) + recentStickers.filter { it != id }).take(16)) }
    }

    fun addEffect(id: String) {
        // An unknown effect id adds nothing.
        val d = Effects.find(id) ?: return
        val c = Clip(
            kind = ClipKind.Effect, name = d.name,
            inUs = 0L, outUs = 3_000_000L, startUs = position,
            effect = EffectSpec(id = id, intensity = d.defaultIntensity),
        )
        edit { it.addToLane(TrackType.Effect, c) }
        selected.value = c.id
    }

    fun addFilterBar(filter: String) {
        val spec = Looks.find(filter, SettingsStore.value.luts)
        val c = Clip(
            kind = ClipKind.Filter, name = spec?.name ?: "Filter",
            inUs = 0L, outUs = 3_000_000L, startUs = position,
            filter = filter,
        )
        edit { it.addToLane(TrackType.Filter, c) }
        selected.value = c.id
    }

    fun addAdjustBar(name: String = "Adjust") {
        val c = Clip(
            kind = ClipKind.Adjust, name = name,
            inUs = 0L, outUs = 3_000_000L, startUs = position, adjust = Adjust(),
        )
        // Adjustment bars share the Filter lane with filter bars.
        edit { it.addToLane(TrackType.Filter, c) }
        selected.value = c.id
    }

    fun addMedia(picked: List<Picked>, overlay: Boolean = false, replaceId: String? = null) {
        scope.launch { AddMediaJob(this@EditorState, replaceId, overlay, picked)() }
    }

    fun addAudio(
        uri: String,
        name: String,
        type: TrackType = TrackType.Audio,
        providerGain: Float? = null,
    ) {
        scope.launch { AddAudioJob(this@EditorState, uri, name, providerGain, type)() }
    }

    fun cutToBeats() {
        val beats = p.beats
        if (beats.isEmpty()) {
            say("Add beat markers first")
            return
        }
        val sel = sel
        // Limits cutting to the selected clip, or to every main-track clip when nothing is
        // selected.
        val ids = if (sel != null) listOf(sel.id) else p.main.clips.map { it.id }
        var cuts = 0
        // From the last beat back, so the earlier beats stay inside the piece that keeps the id.
        for (beat in beats.sortedDescending()) {
            // Re-reads the project for each beat because every split changes it. A clip qualifies
            // when the beat lies more than 100 ms inside both of its ends and its track type
            // matches that of the first id. For a clip spanning 0–5 s, a beat at 2.05 s qualifies
            // and one at 50 ms does not.
            val target = project.value.tracks.flatMap { it.clips }.firstOrNull { c ->
                (c.id in ids || ids.any { project.value.clip(it) == null }) &&
                    beat > c.startUs + 100_000 && beat < c.endUs - 100_000 &&
                    p.trackOf(c.id)?.type == p.trackOf(ids.first())?.type
            }
            if (target != null) {
                splitAt(target.id, beat)
                cuts++
            }
        }
        say(if (cuts > 0) "Cut at $cuts beats" else "No beats inside the clip")
    }

    /**
     * Clearing the selection afterwards also closes clip panels.
     */
    fun delete(id: String? = selected.value) {
        val clip = p.clip(id) ?: return
        edit { it.removeClip(clip.id) }
        select(null)
    }

    fun detectBeats(fromSelection: Boolean) {
        val s = sel
        // Sources, in order of choice: the selected sourced clip when asked, then Audio-track
        // clips, then audible main-track clips.
        val clips: List<Clip> = if (fromSelection && s != null && s.hasSource) {
            listOf(s)
        } else {
            val music = p.tracks.filter { it.type == TrackType.Audio }.flatMap { it.clips }
            if (music.isEmpty()) p.main.clips.filter { it.audible } else music
        }
        if (clips.isEmpty()) {
            say("Add music first")
            return
        }
        say("Detecting beats\u2026")
        scope.launch {
            // Detection runs on the Default dispatcher; results are merged with the existing
            // beats, deduplicated and sorted through edit, so one undo removes them.
            DetectBeatsJob(this@EditorState, clips)()
        }
    }

    /** Saves, renders the cover, releases the engine and shuts the scope down shortly after. */
    fun dispose() {
        // Writes synchronously on the calling thread; editedAt moves only when there were unsaved
        // changes, and runCatching keeps a failed write from stopping the release below.
        saveJob?.cancel()
        runCatching {
            ProjectStore.save(p.copy(editedAt = if (dirty) System.currentTimeMillis() else p.editedAt), dirty)
        }
        dirty = false
        renderCover()
        engine.release()
        if (SettingsStore.value.storage.deleteProxies) {
            // listFiles returns null when the folder is missing, in which case nothing is deleted.
            Transcoder.proxyDir(ctx).listFiles()?.forEach { it.delete() }
        }
        // Leaves coroutines already launched, such as the cover render, up to three seconds before
        // the scope is cancelled.
        scope.launch {
            delay(3000L)
            scope.cancel()
        }
    }

    fun duplicate(id: String? = selected.value) {
        val clip = p.clip(id) ?: return
        val track = p.trackOf(clip.id) ?: return
        val copy = clip.copy(id = newId())
        // On the main track the copy is inserted right after the original in the clip list; other
        // lanes receive it at the original's end through addToLane.
        if (track.type == TrackType.Main) {
            edit { pr ->
                pr.mapTrack(track.id) { t ->
                    t.copy(clips = t.clips.flatMap { c -> if (c.id == clip.id) listOf(c, copy) else listOf(c) })
                }
            }
        } else {
            edit { it.addToLane(track.type, copy.copy(startUs = clip.endUs)) }
        }
        selected.value = copy.id
    }

    fun extractAudio() {
        val sel = sel ?: return
        if (sel.kind == ClipKind.Video && sel.hasAudio) {
            // The new clip mirrors the source, trim, timing and playback settings of the video so
            // it plays in sync with it.
            val c = Clip(
                kind = ClipKind.Audio, name = "Extracted audio", uri = sel.uri, srcDurUs = sel.srcDurUs,
                hasAudio = true, inUs = sel.inUs, outUs = sel.outUs, startUs = sel.startUs,
                speed = sel.speed, curve = sel.curve, keepPitch = sel.keepPitch, volume = sel.volume,
                reversed = sel.reversed,
            )
            // Flags the video and adds the audio clip in one edit, so a single undo reverts both.
            edit { pr -> pr.mapClip(sel.id) { it.copy(muted = true) }.addToLane(TrackType.Audio, c) }
            selected.value = c.id
            say("Audio extracted to its own track")
            val name = sel.name.trim()
            // Quiet mode shows the extraction message instead of an error if saving to the library
            // fails.
            saveAudio(c, true, "Audio from " + (if (name.isBlank()) "video" else name))
            return
        }
        say("This clip has no audio")
    }

    fun flush() {
        // Remembers the playhead for this project id, then writes synchronously if anything is
        // unsaved, replacing the pending autosave.
        Playheads.INSTANCE.map[p.id] = position
        saveJob?.cancel()
        if (dirty) {
            dirty = false
            ProjectStore.save(p.copy(editedAt = System.currentTimeMillis()))
        }
    }

    fun freeze() {
        val sel = sel ?: return
        if (sel.kind != ClipKind.Video) return
        // Both times are captured before launching, so moving the playhead afterwards does not
        // change the frozen frame.
        val at = position
        val sourceUs = sel.sourceAt(at)
        scope.launch { freezeClip(this@EditorState, sel, at, sourceUs) }
    }

    fun greenScreenBackground(picked: Picked) {
        val sel = sel ?: return
        val track = trackOfSel() ?: return
        scope.launch { addGreenScreenBackground(this@EditorState, sel, picked, track) }
    }

    /** Remove the last take and record again from its start. */
    fun retakeVoiceover() {
        // Does nothing when the last take was already removed; otherwise it deletes the take and
        // records again from the same start time.
        val take = p.clip(lastTake.value) ?: return
        edit { it.removeClip(take.id) }
        lastTake.value = null
        if (selected.value == take.id) select(null)
        startVoiceover(take.startUs)
    }

    fun reverse() {
        val sel = sel ?: return
        // Clips other than video only toggle the flag; only video needs a reversed file.
        if (sel.kind != ClipKind.Video) {
            updateSel { it.copy(reversed = !it.reversed) }
            return
        }
        if (sel.reversed) {
            // Turning reverse off also drops the reversed file reference.
            updateSel { it.copy(reversed = false, reversedUri = null) }
            return
        }
        updateSel { it.copy(reversed = true) }
        say("Reversing\u2026 you can keep editing")
        // The selection snapshot is stale after updateSel, so the reversed flag is set on the copy
        // passed along.
        regenerateReverse(sel.copy(reversed = true))
    }

    private fun regenerateReverse(clip: Clip) {
        if (clip.kind != ClipKind.Video) return
        Transcoder.reverse(ctx, clip) { path: String? ->
            scope.launch {
                // A null path leaves the clip as it is; on success the current p is used, so edits
                // made during the transcode survive, and no undo entry is added.
                if (path != null) set(p.mapClip(clip.id) { it.copy(reversedUri = path) })
            }
        }
    }

    fun save(force: Boolean = false) {
        if (!dirty && !force) return
        dirty = false
        // At most one snapshot every two minutes.
        val snapshot = System.currentTimeMillis() - lastSnapshot > 120_000L
        if (snapshot) lastSnapshot = System.currentTimeMillis()
        val pr = p.copy(editedAt = System.currentTimeMillis())
        // The project copy is taken on the calling thread; only the write moves to IO.
        scope.launch(Dispatchers.IO) { saveProject(pr, snapshot) }
        if (force) renderCover()
    }

    fun saveAudio(c: Clip? = sel, quiet: Boolean = false, name: String? = null) {
        if (c == null) return
        // A clip needs a source, and a video clip also needs an audio stream.
        if (c.hasSource && (c.kind != ClipKind.Video || c.hasAudio)) {
            scope.launch {
                val item = withContext(Dispatchers.IO) { extractAudioItem(c, name) }
                say(
                    if (item != null) "Saved \u201c${item.name}\u201d to My audio"
                    else if (quiet) "Audio extracted to its own track"
                    else "Couldn't save that audio",
                )
            }
            return
        }
        say("This clip has no audio")
    }

    fun say(msg: String) {
        toast.value = msg
    }

    /**
     * One edit covers every image clip, so one undo restores all their durations.
     */
    fun setAllPhotoDurations(us: Long) {
        edit { pr ->
            pr.copy(tracks = pr.tracks.map { t ->
                t.copy(clips = t.clips.map { if (it.kind == ClipKind.Image) it.withDurationUs(us) else it })
            })
        }
    }

    fun setDuckMusic(on: Boolean) {
        edit { pr ->
            pr.copy(tracks = pr.tracks.map { t ->
                if (t.type == TrackType.Audio) {
                    t.copy(clips = t.clips.map { it.copy(ducking = it.ducking.copy(enabled = on)) })
                } else t
            })
        }
    }

    fun setDuration(id: String, us: Long) {
        val clip = p.clip(id) ?: return
        // Clips with a source are left alone; only sourceless clips take a new duration.
        if (clip.hasSource) return
        edit { it.mapClip(id) { x -> x.withDurationUs(us) } }
    }

    /** Sets a property directly, or as a keyframe at the playhead when the property is already keyframed. */
    fun setProp(c: Clip, prop: String, v: Float): Clip {
        // Playhead time relative to the clip start; it is not range-checked. The result is
        // returned rather than applied, so callers must pass it through edit or updateSel.
        val t = position - c.startUs
        if (!c.keyframes[prop].isNullOrEmpty()) return c.withKeyframe(prop, t, v)
        return when (prop) {
            "filter" -> c.copy(filterStrength = v)
            "opacity" -> c.copy(opacity = v)
            "volume" -> c.copy(volume = v)
            "rotation" -> c.copy(transform = c.transform.copy(rotation = v))
            "x" -> c.copy(transform = c.transform.copy(x = v))
            "y" -> c.copy(transform = c.transform.copy(y = v))
            "scale" -> c.copy(transform = c.transform.copy(scale = v))
            else -> c
        }
    }

    /** Snaps [us] to the nearest snap point within [tolerance]. */
    fun snap(us: Long, id: String?, tolerance: Long): Long {
        // Tolerance is inclusive: with a point at 2_000_000 and us = 2_040_000, a tolerance of
        // 50_000 snaps with a haptic tick and 30_000 returns us unchanged. On ties, the point
        // listed first wins.
        val nearest = snapPoints(id).minByOrNull { abs(it - us) }
        if (nearest != null && abs(nearest - us) <= tolerance) {
            if (nearest != us) Haptics.tick(ctx, Buzz.Snap)
            return nearest
        }
        return us
    }

    fun snapPoints(id: String?): List<Long> {
        val editor = SettingsStore.value.editor
        // With snapping off, the list is empty, so even 0 is not offered.
        if (!editor.snapping) return emptyList()
        val points = ArrayList<Long>()
        if (editor.snapPlayhead) points.add(position)
        if (editor.snapClips) {
            for (t in p.tracks) {
                for (c in t.clips) {
                    // The clip being moved is skipped so it never snaps to its own edges.
                    if (c.id != id) {
                        points.add(c.startUs)
                        points.add(c.endUs)
                    }
                }
            }
        }
        if (editor.snapBeats) points.addAll(p.beats)
        if (editor.snapKeyframes) {
            val s = sel
            if (s != null) {
                // Keyframe times are relative to the clip, so the clip start is added to place
                // them on the timeline.
                for (k in s.keyframes.values.flatten()) points.add(k.t + s.startUs)
            }
        }
        points.add(0L)
        return points
    }

    fun splitAt(id: String? = selected.value, at: Long = position) {
        val clip = p.clip(id) ?: return
        // Both cut points must lie more than 30 ms inside the clip: for a clip spanning 1–4 s, a
        // cut at 1.02 s is refused.
        if (at <= clip.startUs + 30_000 || at >= clip.endUs - 30_000) {
            say("Move the playhead inside the clip to split")
            return
        }
        val offset = at - clip.startUs
        // Clips that play media map the timeline time to a source time through sourceAt; stills
        // and overlay kinds just offset inUs linearly.
        val cut = if (!clip.isStill && clip.kind != ClipKind.Text && clip.kind != ClipKind.Sticker &&
            clip.kind != ClipKind.Effect && clip.kind != ClipKind.Filter && clip.kind != ClipKind.Adjust
        ) {
            if (clip.reversed) clip.outUs - (clip.outUs - clip.sourceAt(at)) else clip.sourceAt(at)
        } else {
            clip.inUs + offset
        }
        // A reversed sourced clip plays its source backwards, so the left part keeps the source
        // range after the cut and the right part the range before it. In both cases the left part
        // drops its fade-out, exit and transition, and the right part drops its fade-in and
        // entrance.
        val (left, right) = if (clip.reversed && clip.hasSource) {
            clip.copy(inUs = cut, fadeOutUs = 0L, transition = null, animOut = null) to
                clip.copy(id = newId(), outUs = cut, startUs = at, fadeInUs = 0L, animIn = null, reversedUri = null).shiftKeyframes(offset)
        } else {
            clip.copy(outUs = cut, fadeOutUs = 0L, transition = null, animOut = null) to
                clip.copy(id = newId(), inUs = cut, startUs = at, fadeInUs = 0L, animIn = null).shiftKeyframes(offset)
        }
        // The left part keeps only the keyframes up to the cut.
        val head = left.copy(
            keyframes = left.keyframes.mapValues { (_, list) -> list.filter { it.t <= offset } }.filterValues { it.isNotEmpty() },
        )
        val track = p.trackOf(clip.id) ?: return
        edit { pr ->
            pr.mapTrack(track.id) { t ->
                t.copy(clips = t.clips.flatMap { c ->
                    if (c.id == clip.id) listOf(head, right.copy(transition = clip.transition)) else listOf(c)
                })
            }
        }
        Haptics.tick(ctx, Buzz.Split)
        // Each reversed half needs its own reversed file for its new range.
        if (clip.reversed && clip.hasSource) {
            regenerateReverse(head)
            regenerateReverse(right)
        }
    }

    fun startVoiceover(at: Long = position) {
        if (isRecording) return
        if (recJob?.isActive == true) return
        val audio = SettingsStore.value.audio
        // With an empty main track, end is 0 and any start time is allowed; otherwise a main track
        // ending at 10 s refuses starts from 9.8 s onward.
        val end = p.main.clips.lastOrNull()?.endUs ?: 0L
        if (end > 0L && at >= end - 200_000) {
            say("Move the playhead back: a voiceover can't start at the very end")
            return
        }
        engine.pause()
        seek(at)
        recJob = scope.launch { startVoiceover(audio, at) }
    }

    fun stopVoiceover() {
        // During the countdown, stopping only cancels it; nothing has been recorded yet.
        if (recCountdown.value > 0) {
            recJob?.cancel()
            recCountdown.value = 0
            return
        }
        val start = recStart.value ?: return
        recStart.value = null
        engine.pause()
        engine.setMuteAudio(false)
        engine.setLoop(loopWas)
        // The take is added through edit, so it can be undone, and becomes the one
        // retakeVoiceover removes.
        scope.launch { stopVoiceover(start) }
    }

    fun toggleVoiceover() = if (isRecording) stopVoiceover() else startVoiceover(position)

    /** Takes captions, caption style and cover from the copy on disk. */
    fun syncFromDisk() {
        // Bypasses set, so the merge adds no undo entry, does not mark the project dirty and does
        // not re-prepare audio.
        val disk = ProjectStore.load(p.id) ?: return
        val merged = p.copy(
            captions = disk.captions,
            captionStyle = disk.captionStyle,
            coverImage = disk.coverImage,
        ).normalized(SettingsStore.value.editor.magnetic)
        if (merged != p) {
            project.value = merged
            engine.update(viewOverride?.invoke(merged) ?: merged)
        }
    }

    /** Turns each non-blank line of the selected text clip into a caption. */
    fun textToCaptions() {
        val sel = sel ?: return
        val text = sel.text?.text ?: return
        val lines = text.split('\n').filter { !it.isBlank() }
        // maxOf avoids division by zero when no lines remain; the clip is still removed. A 6 s
        // clip at 2 s with lines "a", "", "b" and "c" gives captions at 2–4, 4–6 and 6–8 s, and
        // integer division can leave the last caption ending up to a few µs early.
        val per = sel.durUs / maxOf(1, lines.size)
        val captions = lines.mapIndexed { i, line ->
            Caption(
                startUs = i * per + sel.startUs,
                endUs = (i + 1) * per + sel.startUs,
                text = line.trim(),
            )
        }
        // Removing the text clip and adding the captions happen in one edit, so a single undo
        // restores the clip.
        edit { it.removeClip(sel.id).copy(captions = (it.captions + captions).sortedBy { c -> c.startUs }) }
        select(null)
        say("Moved to the captions track")
    }

    fun toggleKeyframe() {
        val sel = sel ?: return
        val t = position - sel.startUs
        // The playhead must be within the clip, with both ends inclusive.
        if (t < 0L || t > sel.durUs) {
            say("Move the playhead over the clip")
            return
        }
        // When a keyframe exists near the playhead, the toggle removes it instead of adding.
        if (sel.hasKeyframeNear(t)) {
            updateSel { it.removeKeyframesNear(t) }
            Haptics.tick(ctx, Buzz.Keyframe)
            return
        }
        // Audio keys only volume, filters only strength, and every other kind keys all visual
        // properties.
        val props = when (sel.kind) {
            ClipKind.Audio -> listOf("volume")
            ClipKind.Filter -> listOf("filter")
            else -> Prop.INSTANCE.visual
        }
        updateSel { cl ->
            var out = cl
            for (name in props) {
                val current = when (name) {
                    "opacity" -> out.opacity
                    "volume" -> out.volume
                    "rotation" -> out.transform.rotation
                    "x" -> out.transform.x
                    "y" -> out.transform.y
                    "scale" -> out.transform.scale
                    else -> out.filterStrength
                }
                // Uses the property's value at t, which follows any existing keyframes, with the
                // stored property as the base, so adding a key does not change what is shown.
                val value = out.prop(name, t, current)
                val keys = ((out.keyframes[name] ?: emptyList()) + Keyframe(t, value)).sortedBy { it.t }
                out = out.copy(keyframes = out.keyframes + (name to keys))
            }
            out
        }
        Haptics.tick(ctx, Buzz.Keyframe)
    }

    fun trackOfSel() = p.trackOf(selected.value)

    /** Moves the main-track clip at [from] to slot [to]; the track is laid out again end to end. */
    fun reorderMain(from: Int, to: Int) {
        if (from == to) return
        edit { pr -> pr.mapTrack(pr.main.id) { t -> t.copy(clips = t.clips.toMutableList().apply { add(to, removeAt(from)) }) } }
    }

    /** Moves a clip off the main track to a new start, onto a free lane of its type. */
    fun move(id: String, startUs: Long) = edit { it.moveFree(id, startUs) }

    /** Replaces a clip with an edited copy of itself, such as the result of a trim. */
    fun update(c: Clip) = edit { it.mapClip(c.id) { c } }

    /**
     * Does nothing when no clip is selected.
     */
    fun updateSel(f: (Clip) -> Clip) {
        val id = selected.value ?: return
        edit { it.mapClip(id, f) }
    }

    /** Applies [f] to the selection, or with [z] to every visual or sourced clip on its track. */
    fun updateSelOrAll(z: Boolean, f: (Clip) -> Clip) {
        if (selected.value == null) return
        if (!z) {
            updateSel(f)
            return
        }
        // With z, f runs on every visual or sourced clip of the selected clip's track in one edit,
        // so one undo reverts all of them.
        val track = trackOfSel() ?: return
        edit { pr ->
            pr.mapTrack(track.id) { tr ->
                tr.copy(clips = tr.clips.map { if (it.isVisual || it.hasSource) f(it) else it })
            }
        }
    }

    /** Drop a beat marker at [t]. */
    fun addBeat(t: Long) {
        // Keeps the beats sorted, just as detectBeats does.
        edit { it.copy(beats = (it.beats + t).sorted()) }
        Haptics.tick(ctx, Buzz.Snap)
    }
}
