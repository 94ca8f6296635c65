/*
 * Holds the whole editing session for one thumbnail: an undoable document history, an optional
 * video source whose frames can become the background, and the UI flags that the studio screens
 * read as Compose state. The start call opens a document off the main thread, installs the
 * history, starts the autosave and, when there is a source, grabs a poster frame
 * and builds the filmstrip. Every edit goes through hist with set, live or reset, so undo,
 * autosave and the changed-since-open check all see the same current document. The initial field
 * and savedOnce together decide whether leaving a document saves it with a preview or deletes its
 * draft. Source frames come from Offscreen renders of frameProject, which can strip text and
 * sticker tracks first.
 *
 * Runs the background work of a thumbnail editing session: cutting a layer out with a mask,
 * blurring a background, autosaving, saving the draft on close, and exporting. Each method
 * launches a coroutine on scope, does the heavy work on Dispatchers.Default or IO, and then
 * applies the result on the scope's own context. They share the history's current document, the
 * initial document and the savedOnce flag, which together decide whether anything is written.
 */
package com.zenrolia.studio.ui.thumbnail

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.geometry.Offset
import com.zenrolia.studio.data.Project
import com.zenrolia.studio.data.ProjectFactory
import com.zenrolia.studio.data.ProjectStore
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.data.TextSpec
import com.zenrolia.studio.data.Track
import com.zenrolia.studio.data.TrackType
import com.zenrolia.studio.engine.LayerMath
import com.zenrolia.studio.engine.MediaProbe
import com.zenrolia.studio.engine.Offscreen
import com.zenrolia.studio.ui.Nav
import com.zenrolia.studio.ui.PickKind
import com.zenrolia.studio.ui.PickRequest
import com.zenrolia.studio.ui.Picked
import com.zenrolia.studio.ui.Screen
import com.zenrolia.studio.ui.photo.Guide
import com.zenrolia.studio.ui.photo.History
import com.zenrolia.studio.ui.photo.Images
import com.zenrolia.studio.ui.photo.ImgFormat
import com.zenrolia.studio.ui.photo.Layer
import com.zenrolia.studio.ui.photo.LayerArt
import com.zenrolia.studio.ui.photo.LayerHost
import com.zenrolia.studio.ui.photo.LayerKind
import com.zenrolia.studio.ui.photo.LayerOps
import com.zenrolia.studio.ui.photo.PhotoOut
import com.zenrolia.studio.ui.photo.PhotoRender
import com.zenrolia.studio.ui.photo.Shapes
import com.zenrolia.studio.ui.photo.applyMask
import com.zenrolia.studio.ui.photo.saveUserSticker
import com.zenrolia.studio.ui.photo.textPresets
import java.io.File
import java.io.FileOutputStream
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shared state and document plumbing of the thumbnail studio, exposed to the layer editor via
 * [LayerHost]. Adds what's frame-based: the video source, the scrubbed poster frame and its filmstrip.
 */
class ThumbSession : LayerHost {
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling its siblings. The scope is
     * cancelled in close, which also stops the endless autosave loop.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Holds the application context, never an activity, so the session can outlive a screen. Set
     * once in start and read by every render and import.
     */
    lateinit var app: Context
        private set
    /**
     * Makes start run only once and makes close do nothing for a session that never started.
     */
    private var started = false
    private val keepSpec = TextSpec()

    // ── document history ───────────────────────────────────────────────────────
    var hist by mutableStateOf<History<ThumbDoc>?>(null)
        private set
    /**
     * Throws until hist is set. Code that may run earlier reads layers instead, which falls back
     * to an empty list.
     */
    val doc: ThumbDoc get() = hist!!.current
    /** Whether this doc has been written to the draft store at least once. */
    private var savedOnce = false
    /**
     * Baseline the current document is compared with by equality. It is re-set whenever the
     * history is reset, so an untouched document counts as unchanged and is not kept as a draft.
     */
    private var initial: ThumbDoc? = null

    // ── the video source (null = no frame to grab) ──────────────────────────────
    var source by mutableStateOf<Project?>(null)
    /**
     * True for a stored project and false for a one-clip project built from picked media. Only a
     * stored project has text and sticker tracks to strip.
     */
    var sourceIsProject = false
    var cleanFrame by mutableStateOf(true)          // false = include text/stickers in the grab
    /**
     * Poster time in microseconds. attachSource keeps it within 0 to duration minus 1.
     */
    var frameT by mutableLongStateOf(0L)
    var grabbing by mutableStateOf(false)
    /**
     * Low-resolution frame shown while scrubbing. It is cleared once a committed grab becomes the
     * background.
     */
    var scrubFrame by mutableStateOf<Bitmap?>(null)
    /**
     * Filmstrip entries of time in microseconds paired with a 160 px frame, in time order. Frames
     * that fail to render are left out.
     */
    val strip = mutableStateListOf<Pair<Long, Bitmap>>()
    /**
     * Lets a newer scrub or a commit cancel a preview render that is still waiting or running.
     */
    private var scrubJob: Job? = null
    /**
     * Counts background grabs, so a committed frame that an earlier, slower render produced does
     * not replace the background a newer grab set.
     */
    private var grabSeq = 0

    // ── chrome ──────────────────────────────────────────────────────────────────
    var panel by mutableStateOf(TPanel.None)
    override var selectedId by mutableStateOf<String?>(null)
    var guides: List<Guide> by mutableStateOf(emptyList())
    override val snapping get() = SettingsStore.value.photo.thumbSnap
    val showSafe get() = SettingsStore.value.photo.thumbSafeArea
    /**
     * Layer id and screen position of the open long-press menu, or null when no menu is shown.
     */
    var menu by mutableStateOf<Pair<String, Offset>?>(null)
    var editingText by mutableStateOf<String?>(null)
    /**
     * Id of the layer being cut out. It is set together with cutoutSrc and cutoutMask and cleared
     * together with them in closeCutout.
     */
    var cutoutFor by mutableStateOf<String?>(null)
    var cutoutSrc by mutableStateOf<Bitmap?>(null)
    var cutoutMask by mutableStateOf<Bitmap?>(null)
    var exportOpen by mutableStateOf(false)
    var layersOpen by mutableStateOf(false)
    var projectsOpen by mutableStateOf(false)
    var renameOpen by mutableStateOf(false)
    var starting by mutableStateOf(false)
    var bgMove by mutableStateOf(false)
    var eyedrop by mutableStateOf<String?>(null)
    var busy by mutableStateOf<String?>(null)
    var message by mutableStateOf<String?>(null)
    /**
     * Result of the last save to the gallery: its uri, paired with the mime type.
     */
    var lastSaved by mutableStateOf<Pair<Uri, String>?>(null)
    /**
     * Memo for blurredBg. The key string is the path and the rounded strength, and the value is
     * the blurred bitmap.
     */
    var blurred by mutableStateOf<Pair<String, Bitmap?>?>(null)
    /**
     * Key of the blur being computed, so a result that has been overtaken is dropped rather than
     * stored.
     */
    private var blurPending: String? = null
    var miniPreview by mutableStateOf(false)
    var miniLight by mutableStateOf(false)

    /**
     * Canvas size in document units taken from the aspect. These read doc, so they also need hist
     * to be set.
     */
    val W get() = doc.aspect.w.toFloat()
    val H get() = doc.aspect.h.toFloat()

    /**
     * Safe before start finishes: it gives an empty list while hist is null.
     */
    override val layers: List<Layer> get() = hist?.current?.layers ?: emptyList()
    val selected: Layer? get() = layers.firstOrNull { it.id == selectedId }

    // ── lifecycle ───────────────────────────────────────────────────────────────
    fun start(ctx: Context, projectId: String?, sourceUri: String?, draftId: String?) {
        // A second start call, for example after recomposition, must not open another document or
        // start a second autosave loop.
        if (started) return
        started = true
        app = ctx.applicationContext
        scope.launch {
            // Any exception while opening, such as a corrupt draft or an unreadable uri, falls
            // back to a blank document instead of failing the session.
            val opened = withContext(Dispatchers.IO) { startInitialDoc(projectId, sourceUri, draftId) } ?: ThumbDoc()
            hist = History(opened)
            initial = opened
            // A document loaded from the store already exists there, so leaving it must save
            // rather than delete it.
            savedOnce = thumbDrafts.exists(opened.id)
            // No media and no layers → the start screen.
            if (!opened.bg.hasImage && opened.layers.isEmpty() && source == null) starting = true
            // Started only after hist is set, because the loop skips each tick while hist is null.
            autosave()
            // auto = true lets grab re-baseline the history, so the automatic first frame cannot
            // be undone and does not count as an edit.
            if (source != null && !opened.bg.hasImage) grab(frameT, commit = true, auto = true)
            if (source != null) loadStrip()
        }
    }

    /** The doc a session opens with: a draft by id, the last draft of a project, a fresh project
     *  doc, a doc built from picked media, or a blank one. */
    private fun initialDoc(projectId: String?, sourceUri: String?, draftId: String?): ThumbDoc {
        // A draft id that no longer loads falls through to the project, media and blank cases in
        // that order.
        if (draftId != null) {
            val d = thumbDrafts.load(draftId)
            if (d != null) {
                attachSource(d.projectId, d.sourceUri, d.frameUs)
                return d
            }
        }
        if (projectId != null) {
            // Refreshes the draft list first, so a draft saved earlier in this process is found.
            // The first listed draft whose tag equals the project id is reopened.
            thumbDrafts.refresh()
            val meta = thumbDrafts.list.value.firstOrNull { it.tag == projectId }
            val d = meta?.let { thumbDrafts.load(it.id) }
            if (d != null) {
                attachSource(projectId, null, d.frameUs)
                message = "Reopened your last thumbnail for this project"
                return d
            }
            val project = ProjectStore.load(projectId)
            // Must run before the document is built, because attachSource sets frameT from the
            // project's cover time and the new document copies frameT.
            attachSource(projectId, null, project?.coverUs ?: 0L)
            val name = project?.name ?: "Thumbnail"
            // A missing project counts as ratio 1.7 and gets YouTube. A ratio below 0.9, for
            // example 0.5625 for a 9:16 video, gets Shorts.
            val aspect = if ((project?.ratio ?: 1.7f) < 0.9f) ThumbAspect.Shorts else ThumbAspect.YouTube
            return ThumbDoc(name = name, projectId = projectId, frameUs = frameT, aspect = aspect,
                bg = BgSpec(kind = BgKind.Frame))
        }
        if (sourceUri != null) return docFromMedia(ThumbDoc(), sourceUri)
        return ThumbDoc()
    }

    /** Loads the frame source: a stored project by id, or a one-clip project built from a media uri. */
    private fun attachSource(projectId: String?, sourceUri: String?, frameUs: Long) {
        // The saved frame time is reapplied even when source ends up null. In that case the
        // duration is 0 and frameT becomes 0.
        if (projectId != null) {
            val loaded = ProjectStore.load(projectId)
            source = if (loaded != null && loaded.durationUs > 0L) loaded else null
            sourceIsProject = true
        } else if (sourceUri != null) {
            var project: Project? = null
            // Builds a project with one main track holding the picked clip, sized to its oriented
            // dimensions. If the clip can't be made, source becomes null.
            val clip = ProjectFactory.clip(app, Picked(sourceUri, true))
            if (clip != null) {
                val (w, h) = LayerMath.orientedSize(clip)
                // Each side is at least 2 px, so a degenerate probe still gives a valid project
                // size.
                project = Project(name = "Thumbnail", ratioW = w.toInt().coerceAtLeast(2), ratioH = h.toInt().coerceAtLeast(2),
                    tracks = listOf(Track(type = TrackType.Main, clips = listOf(clip)))).normalized()
            }
            source = project
            sourceIsProject = false
        }
        val duration = source?.durationUs ?: 0L
        // A negative frameUs means "no saved time": with a 30 s source it picks duration / 10 = 3
        // 000 000 µs. A saved time is clamped, so 40 000 000 µs on that source becomes 29 999 999.
        frameT = if (frameUs >= 0L) frameUs.coerceIn(0L, maxOf(0L, duration - 1L)) else duration / 10
    }

    /** Saves the current document 1.5 s after it last changed, once it differs from the opened one. */
    private fun autosave() {
        scope.launch {
            // collectLatest cancels a pending delay whenever a newer document arrives, so a save
            // happens only after 1.5 s without changes.
            snapshotFlow { hist?.current }.collectLatest { doc ->
                if (doc == null || !savedOnce && doc == initial) return@collectLatest
                delay(1500L)
                saveDraft(doc)
            }
        }
    }

    /** Saves the current doc if it was saved before or has changed since it was opened. */
    private fun flush() {
        val h = hist ?: return
        val d = h.current ?: return
        // Same rule as close: a document never saved and equal to what was opened is not written.
        if (!savedOnce && d == initial) return
        val stamped = d.copy(editedAt = System.currentTimeMillis())
        // Runs on thumbDrafts.io rather than scope, so the save is not tied to this session's
        // scope.
        thumbDrafts.io.launch { saveDraft(stamped) }
    }

    /** Saves the doc together with a freshly rendered preview. */
    private suspend fun saveDraft(d: ThumbDoc) {
        val stamped = d.copy(editedAt = System.currentTimeMillis())
        withContext(Dispatchers.Default) {
            // The preview's longer side is 480 px: a 1600-unit-wide document renders at 0.3 px per
            // unit. load = false draws only cached images, and a failed render saves with a null
            // preview.
            val preview = runCatching { render(stamped, 480f / maxOf(stamped.aspect.w, stamped.aspect.h), false) }.getOrNull()
            withContext(Dispatchers.IO) { saveDraftPreview(stamped, preview) }
        }
        // Marks that the current document now exists in the store, so later leaves save instead
        // of delete.
        if (hist?.current?.id == d.id) savedOnce = true
    }

    fun close() {
        if (!started) return
        val d = hist?.current
        // Uses the same rule as autosave: the draft is written only if it was saved before or has
        // changed since it was opened. An untouched document that was never saved has its folder
        // removed, when no draft exists for this id. Both jobs run on thumbDrafts.io, so
        // cancelling scope just after does not cancel them.
        if (d != null && (savedOnce || d != initial)) {
            thumbDrafts.io.launch {
                saveDraft(d)
                // only files still referenced by the document survive the sweep
                val bgFiles = d.bg.image?.let { listOf(it) } ?: emptyList()
                val layerFiles = d.layers.flatMap { listOfNotNull(it.image, it.original, it.mask) }
                thumbDrafts.sweep(d.id, (bgFiles + layerFiles).toSet())
            }
        } else if (d != null) {
            thumbDrafts.io.launch {
                if (!thumbDrafts.exists(d.id)) {
                    File(app.filesDir, "thumbnails/" + d.id).deleteRecursively()
                }
            }
        }
        // Stops autosave, scrubs, grabs and all other session coroutines.
        scope.cancel()
    }

    override fun commit() { hist?.commit() }
    /**
     * Replaces the matching layer by id in the current document through hist.live. commit then
     * finalises it through hist.commit.
     */
    override fun live(l: Layer) { hist?.live(doc.copy(layers = LayerOps.replace(doc.layers, l))) }
    fun set(d: ThumbDoc) = hist?.set(d)
    /**
     * Undo can remove the selected layer, so a selection that no longer exists is dropped.
     */
    fun undo() { hist?.undo(); if (layers.none { it.id == selectedId }) selectedId = null }
    fun redo() { hist?.redo(); if (layers.none { it.id == selectedId }) selectedId = null }
    /**
     * Selecting a layer closes the sticker, shape and template pickers but leaves any other panel
     * open.
     */
    override fun select(id: String?) { selectedId = id; if (id != null && (panel == TPanel.Stickers || panel == TPanel.Shapes || panel == TPanel.Templates)) panel = TPanel.None }
    override fun longPressLayer(l: Layer, pos: Offset) { menu = l.id to pos }
    /**
     * Clears the selection and closes only the sticker and shape panels. The template panel stays
     * open.
     */
    override fun tapEmpty(pos: Offset) { selectedId = null; if (panel == TPanel.Stickers || panel == TPanel.Shapes) panel = TPanel.None }
    override fun tapLayer(l: Layer) { if (l.isSlot) fillSlot(l.id) }

    // ── source: open-clean → scrub → grab ───────────────────────────────────────

    /** The project the frame grab renders: the source itself, or — in Clean mode — a copy with the
     *  text/sticker tracks stripped, so the poster is the raw frame. */
    private fun frameProject(): Project? {
        val p = source ?: return null
        // Media-built sources have no overlay tracks, and with cleanFrame off the overlays stay in
        // the frame, so the source is used as is.
        if (!sourceIsProject || !cleanFrame) return p
        // Removes text and sticker tracks and all captions, so Clean grabs show only the video.
        return p.copy(tracks = p.tracks.filter { it.type != TrackType.Text && it.type != TrackType.Sticker }, captions = emptyList())
    }

    /** Scrub the poster to [t]. Without [commit] only a low-res preview frame is rendered; otherwise
     *  the full-res frame lands as the background, or as a new image layer when [asLayer] is set. */
    fun grab(t: Long, commit: Boolean, asLayer: Boolean = false, auto: Boolean = false) {
        val p = frameProject() ?: return
        frameT = t
        // Every grab, preview or commit, cancels the pending preview so a late low-res frame
        // cannot overwrite a newer one.
        scrubJob?.cancel()
        if (!commit) {
            // Low-res preview while scrubbing; the full-res grab happens on commit.
            scrubJob = scope.launch { delay(50); Offscreen.render(app, p, t, 960)?.let { scrubFrame = it } }
            return
        }
        val seq = if (asLayer) 0 else ++grabSeq
        scope.launch {
            grabbing = true
            // Full frame at 1920 px. A null result clears the busy flag and reports the failure
            // without touching the document.
            val shot = Offscreen.render(app, p, t, 1920)
            if (shot == null) { grabbing = false; message = "Couldn't read that frame"; return@launch }
            val path = withContext(Dispatchers.IO) {
                runCatching {
                    // The frame file goes in the document's own draft folder, with a millisecond
                    // timestamp so repeated grabs don't overwrite each other.
                    val file = File(thumbDrafts.dir(doc.id), "frame_${System.currentTimeMillis()}.jpg")
                    file.outputStream().use { o -> PhotoOut.encode(shot, ImgFormat.JPG, 93, o) }
                    // Caches the bitmap under its path, so renders that only peek at the cache
                    // find the frame without decoding it again.
                    Images.put(file.absolutePath, shot)
                    file.absolutePath
                }.getOrNull()
            }
            grabbing = false
            if (path == null) return@launch
            when {
                asLayer -> {
                    // The new image layer is centred and sized with fitScale at 0.7 coverage. It
                    // is then selected and the panel is closed.
                    val l = Layer(kind = LayerKind.Image, name = "Frame", x = 0.5f, y = 0.5f, scale = fitScale(shot, 0.7f), image = path)
                    hist?.set(doc.copy(layers = doc.layers + l)); selectedId = l.id; panel = TPanel.None
                }
                else -> {
                    if (seq != grabSeq) return@launch
                    hist?.set(doc.copy(frameUs = t, bg = doc.bg.copy(kind = BgKind.Frame, image = path)))
                    // Applies only to the automatic first grab while the layers still match the
                    // opened document. The history is reset and initial moved, so the frame is not
                    // undoable and an otherwise untouched document still counts as unchanged.
                    if (auto && hist?.canUndo == true && initial?.layers == doc.layers) { hist?.reset(doc); initial = doc }
                    scrubFrame = null
                }
            }
        }
    }

    /** Scale at which [img] spans [coverage] of the canvas height or width, whichever is reached first. */
    private fun fitScale(img: Bitmap, coverage: Float): Float {
        // Scale 1 makes an image box = half the shorter canvas side tall. On a 1600×900 canvas
        // with coverage 0.7, box = 450 and a 1920×1080 shot gives min(630/450, 1120/800) = 1.4.
        val box = minOf(W, H) * 0.5f
        val small = H * coverage; val big = W * coverage
        return minOf(small / box, big / (box * img.width / maxOf(1, img.height)))
    }

    private fun loadStrip() {
        val p = frameProject() ?: return
        val n = 10
        scope.launch {
            // Midpoints of ten equal slices: for a 10 s source the times are 0.5 s, 1.5 s, and so
            // on up to 9.5 s.
            val times = (0 until n).map { i -> (p.durationUs * (i + 0.5f) / n).toLong() }
            val shots = Offscreen.renderMany(app, times.map { p to it }, 160)
            // The list is replaced only when all renders finish, so the old strip stays visible
            // until then.
            strip.clear(); times.zip(shots).forEach { (t, b) -> b?.let { strip += t to it } }
        }
    }

    /**
     * Both the strip and the poster are redone, because Clean changes what frameProject renders.
     */
    fun setClean(v: Boolean) { cleanFrame = v; loadStrip(); grab(frameT, commit = true) }
    /**
     * Moves one frame at the source rate using integer microseconds: at 30 fps a step is 33 333
     * µs. The result is clamped to the source's duration.
     */
    fun stepFrame(dir: Int) { val p = source ?: return; grab((frameT + dir * (1_000_000L / maxOf(1, p.fps))).coerceIn(0L, maxOf(0L, p.durationUs - 1L)), commit = true) }

    // ── source picking / project loading ────────────────────────────────────────
    fun pickSource() {
        Nav.push(Screen.Picker(PickRequest(
            "Video or photo for the thumbnail", PickKind.Visual, null, true, false, "Use") { picked ->
            val p = picked.firstOrNull() ?: return@PickRequest
            // Probing and importing read the picked media, so this runs on IO. The result is a
            // new undoable history step.
            scope.launch { pickSourceLoad(p) }
        }))
    }

    /** Picks a photo for a slot ([target]) or as a new image layer. */
    fun pickImageLayer(target: String? = null) {
        Nav.push(Screen.Picker(PickRequest(
            if (target != null) "Photo for this spot" else "Add a photo",
            PickKind.ImageOnly, null, true, false, "Add") { picked ->
            val p = picked.firstOrNull() ?: return@PickRequest
            scope.launch {
                // The photo is stored with its longer edge at most 2048 px, in the document's
                // folder. A failed import does nothing.
                val path = withContext(Dispatchers.IO) { importImage(doc.id, p.uri, 2048, "photo") } ?: return@launch
                if (target != null) {
                    // The slot keeps its id, position and size. A previous cutout or crop belonged
                    // to the old photo, so they are cleared.
                    updateLayers { ls -> ls.map { if (it.id == target) it.copy(image = path, original = null, mask = null, crop = null) else it } }
                } else {
                    val l = Layer(kind = LayerKind.Image, x = 0.5f, y = 0.5f, image = path)
                    hist?.set(doc.copy(layers = doc.layers + l)); selectedId = l.id; panel = TPanel.None
                }
            }
        }))
    }

    fun pickBackgroundImage() {
        Nav.push(Screen.Picker(PickRequest(
            "Background photo", PickKind.ImageOnly, null, true, false, "Use") { picked ->
            val p = picked.firstOrNull() ?: return@PickRequest
            scope.launch {
                val path = withContext(Dispatchers.IO) { importImage(doc.id, p.uri, 2048, "bg") } ?: return@launch
                // The background switches to image mode. The previous image file stays on disk.
                hist?.set(doc.copy(bg = doc.bg.copy(kind = BgKind.Image, image = path)))
            }
        }))
    }

    /** Resolve a picked media item into the doc: an IMAGE becomes the background photo; anything
     *  else becomes the video source. */
    private fun docFromMedia(d: ThumbDoc, uri: String): ThumbDoc {
        val info = MediaProbe.probe(app, uri)
        // An image clears projectId and sourceUri and resets zoom and pan so the new photo starts
        // centred. A failed import returns the document unchanged.
        if (info != null && info.isImage) {
            val path = importImage(d.id, uri, 2048, "bg") ?: return d
            return d.copy(projectId = null, sourceUri = null,
                bg = d.bg.copy(kind = BgKind.Image, image = path, zoom = 1f, dx = 0f, dy = 0f))
        }
        // Anything that isn't an image, including media that fails to probe, is treated as a
        // video. The negative time makes attachSource place the poster at a tenth of the duration.
        attachSource(projectId = null, sourceUri = uri, frameUs = -1L)
        // Tall content defaults the canvas to Shorts, but only while the doc has no layers yet.
        val src = source
        val frameAspect = if (src != null) (if (src.ratio < 0.9f) ThumbAspect.Shorts else ThumbAspect.YouTube) else d.aspect
        // The background is set to Frame with no image, so start's automatic grab fills it.
        return d.copy(projectId = null, sourceUri = uri, frameUs = frameT,
            aspect = if (d.layers.isEmpty()) frameAspect else d.aspect,
            bg = d.bg.copy(kind = BgKind.Frame, image = null))
    }

    fun useProject(id: String) {
        scope.launch {
            // Loading runs on IO with busy shown. A project with no usable video leaves the
            // document unchanged and shows a message.
            busy = "Loading…"; withContext(Dispatchers.IO) { attachSource(id, null, -1L) }; busy = null
            val p = source ?: run { message = "That project has no video yet"; return@launch }
            starting = false
            // Only the default name "Thumbnail" is replaced by the project's name, so a name the
            // user chose is kept.
            hist?.set(doc.copy(projectId = id, sourceUri = null, name = if (doc.name == "Thumbnail") p.name else doc.name,
                // An already-placed layer keeps the canvas it was laid out for.
                aspect = if (doc.layers.isEmpty()) if (p.ratio < 0.9f) ThumbAspect.Shorts else ThumbAspect.YouTube else doc.aspect))
            // The grab commits a background frame at the time attachSource chose, then the strip
            // is rebuilt and the frame panel opened.
            grab(frameT, commit = true); loadStrip(); panel = TPanel.Frame
        }
    }

    fun useAsCover() {
        val pid = doc.projectId ?: return
        scope.launch {
            // Renders at 1 px per document unit, decoding uncached images (load = true). Any
            // failure reports that the cover could not be set.
            val ok = withContext(Dispatchers.IO) { useAsCover(pid) }
            message = if (ok) "Set as the project cover" else "Couldn't set the cover"
        }
    }

    // ── slots ───────────────────────────────────────────────────────────────────
    /** Tapping an empty photo slot opens the picker; the pick lands in that slot. */
    fun fillSlot(id: String) {
        pickImageLayer(id)
    }

    // ── stickers / shapes / text ────────────────────────────────────────────────
    fun addSticker(id: String) {
        // Sticker layers are added centred, on top of all others, then selected. Ids starting with
        // "uri:" come from pickGallerySticker.
        val l = Layer(kind = LayerKind.Sticker, x = 0.5f, y = 0.5f, sticker = id); hist?.set(doc.copy(layers = doc.layers + l))
        selectedId = l.id; panel = TPanel.None
    }
    fun pickGallerySticker() {
        Nav.push(Screen.Picker(PickRequest(
            "Image sticker", PickKind.ImageOnly, null, true, false, "Add") { picked ->
            picked.firstOrNull()?.let { addSticker("uri:" + it.uri) }
        }))
    }
    fun makeSticker() { Nav.push(Screen.StickerMaker({ id -> addSticker(id as String) })) }
    fun saveSticker(cut: Bitmap) {
        scope.launch {
            val id = withContext(Dispatchers.IO) { saveStickerCut(cut) }
            if (id != null) message = "Saved to My stickers"
        }
    }
    fun addShape(type: String) {
        val l = Layer(kind = LayerKind.Shape, x = 0.5f, y = 0.5f, shape = Shapes.spec(type)); hist?.set(doc.copy(layers = doc.layers + l))
        selectedId = l.id; panel = TPanel.None
    }
    // Adds a text layer from a preset, selects it and opens the text editor on it.
    fun addText(preset: String = "Bold yellow", text: String = "YOUR TITLE") {
        // The preset must name an entry of textPresets, or first throws. Its spec is copied with
        // the given text and size 0.16.
        val spec = textPresets.first { it.first == preset }.second.copy(text = text, size = 0.16f)
        // Wide canvases (ratio 1.2 or more) place the title near the bottom at 0.78 and others
        // near the top at 0.22. fitText then shrinks it to fit the width.
        val layer = fitText(Layer(kind = LayerKind.Text, x = 0.5f, y = if (doc.aspect.ratio >= 1.2f) 0.78f else 0.22f, text = spec))
        hist?.set(doc.copy(layers = doc.layers + layer))
        selectedId = layer.id
        panel = TPanel.None
        editingText = layer.id
    }

    // ── templates ───────────────────────────────────────────────────────────────
    /** Applying a look fills its photo slots with the doc's photos in order; photos that find no
     *  slot stay on the doc below the new look's layers. */
    fun applyTemplate(t: ThumbTemplate) {
        // Only free image layers count as photos. Existing slot layers, text, stickers and shapes
        // of the old document are replaced by the template's layers.
        val photos = doc.layers.filter { it.kind == LayerKind.Image && !it.isSlot }
        var next = t.build(doc.aspect).map(::fitText)
        val slots = next.filter { it.isSlot }
        // Each photo fills its slot layer: id, position and size stay the template's, only the fill
        // is carried across.
        val consumed = HashSet<String>()
        // zip pairs photos with slots in order and stops at the shorter list. With photos A, B and
        // C and two slots, A and B fill the slots and C is parked.
        slots.zip(photos).forEach { (slot, photo) ->
            next = next.map { if (it.id == slot.id) slot.copy(name = photo.name, image = photo.image,
                original = photo.original, mask = photo.mask, crop = photo.crop) else it }
            consumed += photo.id
        }
        val parked = photos.filter { it.id !in consumed }
        // Parked photos come first in the list, so they sit below the template's layers.
        hist?.set(doc.copy(layers = parked + next))
        selectedId = null
        message = "“${t.name}” applied · tap a photo spot to fill it"
    }

    // ── image ops ───────────────────────────────────────────────────────────────
    fun importImage(docId: String, uri: String, maxEdge: Int, prefix: String): String? = runCatching {
        // Non-local return: a bitmap that fails to decode returns null from importImage straight
        // away.
        val bmp = MediaProbe.bitmap(app, uri, maxEdge) ?: return null
        // PNG keeps transparency, and opaque images go to JPG at quality 93.
        val ext = if (bmp.hasAlpha()) "png" else "jpg"
        val file = File(thumbDrafts.dir(docId), "${prefix}_${System.currentTimeMillis()}.$ext")
        file.outputStream().use { o -> if (bmp.hasAlpha()) bmp.compress(Bitmap.CompressFormat.PNG, 100, o) else PhotoOut.encode(bmp, ImgFormat.JPG, 93, o) }
        Images.put(file.absolutePath, bmp); file.absolutePath
    }.getOrNull()

    /**
     * One undoable step built from the current layer list.
     */
    fun updateLayers(f: (List<Layer>) -> List<Layer>) { hist?.set(doc.copy(layers = f(doc.layers))) }

    fun liveDoc(d: ThumbDoc) = hist?.live(d)

    /**
     * Leaves the start screen with a solid colour background as a normal undoable edit.
     */
    fun startBlank(color: Int) { starting = false; hist?.set(doc.copy(bg = doc.bg.copy(kind = BgKind.Color, color = color))) }
    fun newDraft() {
        // The old document is flushed before switching, so it stays in Drafts under its own id.
        flush(); val cur = doc
        val fresh = ThumbDoc(name = cur.name, projectId = cur.projectId, sourceUri = cur.sourceUri,
            frameUs = frameT, aspect = cur.aspect, bg = cur.bg)
        // Duplicate the background photo under the new id and carry its cached bitmap over, so each
        // thumbnail owns its own file.
        val copied = cur.bg.image?.let { src ->
            runCatching {
                val srcFile = File(src)
                // The copy keeps the file name but sits in the new document's folder. A failed
                // copy leaves the new document pointing at the old file.
                val dst = File(thumbDrafts.dir(fresh.id), srcFile.name)
                srcFile.copyTo(dst, overwrite = true)
                dst.absolutePath
            }.getOrNull()
        }
        val first = if (copied != null) fresh.copy(bg = fresh.bg.copy(image = copied)) else fresh
        // Reuses the decoded bitmap for the copied path, so the new document draws at once without
        // decoding.
        if (copied != null) Images.peek(cur.bg.image!!)?.let { Images.put(copied, it) }
        // Resetting the history stops undo from leading back into the old document. savedOnce is
        // false, so leaving the fresh document untouched deletes it.
        hist?.reset(first); initial = first; savedOnce = false; selectedId = null
        panel = TPanel.Templates
        message = "New thumbnail (the old one is in Drafts)"
    }
    fun openDraft(id: String) {
        flush()
        scope.launch {
            val opened = withContext(Dispatchers.IO) {
                // The draft and its source are loaded together on IO. A draft that fails to load
                // leaves the session unchanged.
                thumbDrafts.load(id)?.also { attachSource(it.projectId, it.sourceUri, it.frameUs) }
            } ?: return@launch
            // The opened document already exists in the store, so savedOnce is true and leaving it
            // always saves.
            hist?.reset(opened); initial = opened; savedOnce = true; selectedId = null; starting = false; panel = TPanel.None
            if (source != null) loadStrip()
        }
    }
    fun changeAspect(a: ThumbAspect) {
        if (a == doc.aspect) return
        // On the start screen an untouched doc is re-baselined instead of edited.
        if (starting && doc == initial) { hist?.reset(doc.copy(aspect = a)); initial = hist?.current }
        else hist?.set(doc.copy(aspect = a))
    }

    /**
     * Writes the state only when the guides change, so repeated equal updates during a drag cause
     * no recomposition.
     */
    override fun showGuides(g: List<Guide>) { if (g != guides) guides = g }

    // ── cutout ──────────────────────────────────────────────────────────────────
    override fun doubleTapLayer(l: Layer) { if (l.kind == LayerKind.Text && !l.locked) editingText = l.id; if (l.kind == LayerKind.Image && !l.isSlot) openCutout(l.id) }
    fun openCutout(id: String) {
        val layer = layers.firstOrNull { it.id == id } ?: return
        // The cutout always starts from the pre-cutout image when one is recorded, so a repeated
        // cutout works on the full picture. The existing mask is loaded to refine it.
        val src = layer.original ?: layer.image ?: return
        scope.launch {
            // Cached bitmaps are used first. Decoding happens only on a cache miss, off the main
            // thread.
            val pair = withContext(Dispatchers.IO) {
                (Images.peek(src) ?: Images.load(app, src)) to layer.mask?.let { Images.peek(it) ?: Images.load(app, it) }
            }
            val (bmp, mask) = pair
            if (bmp == null) { message = "Couldn't open that image"; return@launch }
            cutoutSrc = bmp; cutoutMask = mask; cutoutFor = id
        }
    }
    fun applyCutout(mask: Bitmap) {
        // Needs an open cutout session. Without a layer id or source bitmap nothing happens.
        val id = cutoutFor ?: return; val src = cutoutSrc ?: return
        // The editor closes at once. Saving the cut-out happens afterwards in the coroutine.
        closeCutout(); applyCutout(id, src, mask)
    }
    /**
     * Cuts [src] with [mask] for the layer [id]: writes the visible cut-out and the mask
     * as PNGs into the draft folder and swaps them into the layer, cropped to what is visible.
     */
    fun applyCutout(id: String, src: Bitmap, mask: Bitmap) {
        scope.launch {
            // The layer is looked up before any work starts, so an unknown id does nothing.
            val l0 = layers.firstOrNull { it.id == id } ?: return@launch
            val res = withContext(Dispatchers.Default) {
                runCatching {
                    // An empty cut-out and any thrown exception both end as null, so both lead to
                    // the message below.
                    val (cut, bounds) = cropVisibleWithRect(applyMask(src, mask)) ?: return@runCatching null
                    val dir = thumbDrafts.dir(doc.id)
                    val cutFile = File(dir, "cut_" + System.currentTimeMillis() + ".png")
                    FileOutputStream(cutFile).use { cut.compress(Bitmap.CompressFormat.PNG, 100, it) }
                    val maskFile = File(dir, "mask_" + System.currentTimeMillis() + ".png")
                    FileOutputStream(maskFile).use { mask.compress(Bitmap.CompressFormat.PNG, 100, it) }
                    // the crop base stays the first un-cropped image
                    val original = l0.original ?: l0.image!!
                    Images.put(cutFile.absolutePath, cut)
                    Triple(cutFile.absolutePath, maskFile.absolutePath, original) to bounds
                }.getOrNull()
            }
            if (res == null) {
                message = "Nothing left to keep \u2014 the cut-out was empty"
                return@launch
            }
            val (paths, bounds) = res
            // The layer is first rebuilt at the full size of src and then cropped to the new
            // bounds, so crops do not pile up on an already cropped layer.
            val base = uncropped(l0, src.width, src.height)
            val croppedLayer = cropped(base, src.width, src.height, bounds)
            val updated = croppedLayer.copy(
                image = paths.first,
                original = paths.third,
                mask = paths.second,
                crop = bounds
            )
            updateLayers { LayerOps.replace(it, updated) }
            selectedId = id
        }
    }

    fun closeCutout() { cutoutFor = null; cutoutSrc = null; cutoutMask = null }

    /** A layer carrying its original falls back to it. */
    fun restoreOriginal(id: String) {
        val layer = layers.firstOrNull { it.id == id } ?: return
        // Layers without a recorded original are left alone. The mask and crop stay as they are.
        val orig = layer.original ?: return
        scope.launch { restoreOriginalLoad(layer, orig) }
    }

    // ── export ──────────────────────────────────────────────────────────────────
    fun export(scale: Int, jpg: Boolean, under2MB: Boolean, quality: Int, share: Boolean) {
        // Only one export runs at a time. busy is set synchronously, before the coroutine starts,
        // so a second tap is ignored.
        if (busy != null || hist == null) return
        busy = if (share) "Preparing…" else "Saving…"
        scope.launch { exportTask(scale, jpg, under2MB, quality, share) }
    }

    /** Renders [d] at [scale] px per doc unit and shares it or saves it to the gallery. */
    fun exportResult(d: ThumbDoc, scale: Int, jpg: Boolean, under2MB: Boolean, quality: Int, share: Boolean) =
                runCatching {
                    val bitmap = render(d, scale.toFloat(), true)
                    val format = if (jpg) ImgFormat.JPG else ImgFormat.PNG
                    // A target of 2,000,000 bytes is passed on only for JPG with under2MB set;
                    // otherwise the caller's quality is used unchanged.
                    val q = if (jpg && under2MB) PhotoOut.qualityFor(bitmap, format, 2000000, quality) else quality
                    val name = d.name + "_thumbnail_" + PhotoOut.stamp()
                    if (share) {
                        PhotoOut.share(app, bitmap, name, format, q)
                        // When sharing, the result value is null; saving returns the gallery
                        // result paired with the format's mime type.
                        // Any exception from rendering, sharing or saving reaches the caller as a
                        // failed Result instead of being thrown.
                        null
                    } else {
                        PhotoOut.saveToGallery(app, bitmap, name, format, q) to format.mime
                    }
                }

    // ── transform / render ──────────────────────────────────────────────────────
    /** Re-centres a layer onto the sub-image [box] (x, y, w, h) of an image [base] wide and [dispH] high. */
    private fun cropped(l: Layer, base: Int, dispH: Int, box: List<Int>): Layer {
        val u = minOf(W, H) * 0.5f; val s = l.scale * u / dispH
        val cx = (box[0] + box[2] / 2f - base / 2f) * s * (if (l.flipH) -1 else 1)
        val cy = (box[1] + box[3] / 2f - dispH / 2f) * s
        val a = l.rotation * PI.toFloat() / 180f
        val rx = cx * cos(a) - cy * sin(a); val ry = cx * sin(a) + cy * cos(a)
        return l.copy(x = l.x + rx / W, y = l.y + ry / H, scale = box[3].toFloat() * l.scale / dispH)
    }

    /** Inverse of [cropped]: moves the layer back so the full image sits where it was composed, and
     *  drops the crop. */
    private fun uncropped(l: Layer, base: Int, dispH: Int): Layer {
        val b = l.crop ?: return l.copy(crop = null)
        if (b.size != 4 || b[3] <= 0) return l
        val u = minOf(W, H) * 0.5f; val s = l.scale * u / b[3]
        val cx = (b[0] + b[2] / 2f - base / 2f) * s * (if (l.flipH) -1 else 1)
        val cy = (b[1] + b[3] / 2f - dispH / 2f) * s
        val a = l.rotation * PI.toFloat() / 180f
        val rx = cx * cos(a) - cy * sin(a); val ry = cx * sin(a) + cy * cos(a)
        return l.copy(x = l.x - rx / W, y = l.y - ry / H, scale = l.scale * dispH / b[3], crop = null)
    }

    /** Shrinks a text layer whose rotated extent is wider than 94 % of the canvas so it fits.
     *  Other kinds pass through untouched. */
    fun fitText(l: Layer): Layer {
        // Text is measured at a base of the shorter canvas side. A layer that can't be measured is
        // returned unchanged.
        if (l.kind != LayerKind.Text) return l
        val (aw, ah) = LayerArt.size(app, l, minOf(W, H)) ?: return l
        // Width of the bounding box at the layer's angle.
        val a = l.rotation * PI.toFloat() / 180f
        // Width of the rotated box: 1000×200 text gives 1000 at 0° and 200 at 90°.
        val bw = abs(aw * cos(a)) + abs(ah * sin(a))
        val limit = W * 0.94f
        // On a 1600-wide canvas the limit is 1504, so a 2000-wide unrotated title is scaled by
        // 0.752.
        return if (bw > limit) l.copy(scale = l.scale * limit / bw) else l
    }

    /** Renders [d] at [scale] px per doc unit; [load] decodes the background if it isn't cached. */
    fun render(d: ThumbDoc, scale: Float, load: Boolean): Bitmap {
        // Each side is at least 2 px, so tiny scales still give a valid bitmap.
        val w = maxOf(2, (d.aspect.w * scale).roundToInt())
        val h = maxOf(2, (d.aspect.h * scale).roundToInt())
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        val image = d.bg.image
        // With load false only an already cached background is used, which may be null, so preview
        // renders never decode on demand.
        val base = if (image != null) { if (load) Images.load(app, image) else Images.peek(image) } else null
        // Maps the blur setting to radius 0.004 + blur × 0.05, the same formula blurredBg uses, so
        // export matches the editor.
        val bg = if (base != null && d.bg.blur > 0f) PhotoRender.blur(base, d.bg.blur * 0.05f + 0.004f) else base
        ThumbArt.draw(app, canvas, d, w.toFloat(), h.toFloat(), bg, load, false)
        return bmp
    }

    /** Blur of the background photo, memoised on (image, strength) and computed off the main thread. */
    fun blurredBg(img: Bitmap, path: String, amount: Float): Bitmap? {
        // The strength is rounded to twentieths: 0.51 and 0.52 both give key "path|10" and share
        // one blur.
        val key = "$path|${(amount * 20).roundToInt()}"
        blurred?.takeIf { it.first == key }?.let { return it.second }
        if (blurPending != key) {
            blurPending = key
            scope.launch {
                val out = withContext(Dispatchers.Default) { PhotoRender.blur(img, 0.004f + amount * 0.05f) }
                // A result is stored only if no newer key has replaced blurPending meanwhile.
                if (blurPending == key) { blurred = key to out; blurPending = null }
            }
        }
        // Until the new blur lands, an older blur of the same photo is used.
        return blurred?.takeIf { it.first.startsWith("$path|") }?.second
    }

    /** Colour of the composed thumbnail at a doc-space point, read from a half-resolution draw. */
    fun sample(dx: Float, dy: Float): Int? {
        // Draws without decoding (load false), so an uncached background is left out of the
        // sample.
        val base = doc.bg.image?.let { Images.peek(it) }
        val sw = maxOf(1, (W * 0.5f).roundToInt()); val sh = maxOf(1, (H * 0.5f).roundToInt())
        val bmp = Bitmap.createBitmap(sw, sh, Bitmap.Config.ARGB_8888)
        // The 0.5 canvas scale lets ThumbArt draw in full document units onto the half-size
        // bitmap.
        Canvas(bmp).apply { scale(0.5f, 0.5f)
            ThumbArt.draw(app, this, doc, W, H, base, false, false, selectedId) }
        // The point is halved to bitmap pixels and clamped, so taps on the edge or outside still
        // read the nearest pixel.
        val px = bmp.getPixel((dx * 0.5f).roundToInt().coerceIn(0, sw - 1), (dy * 0.5f).roundToInt().coerceIn(0, sh - 1))
        bmp.recycle()
        return px
    }

    // ── loading and saving helpers ───────────────────────────────────────────────
    /**
     * Loads media, originals and projects into a thumbnail session and saves its drafts, stickers and
     * covers, each as a private suspend member. Disk and decode work runs on
     * Dispatchers.IO, and results reach the session through hist, updateLayers or ProjectStore.
     */
    private suspend fun pickSourceLoad(picked: Picked) {
        busy = "Loading…"
        // busy shows a loading label only while docFromMedia runs off the main thread.
        val d = withContext(Dispatchers.IO) { docFromMedia(doc, picked.uri) }
        busy = null
        starting = false
        hist?.set(d)
        // Frame setup runs only for a non-project source whose background is a frame.
        if (source != null && !sourceIsProject && d.bg.kind == BgKind.Frame) {
            grab(frameT, true)
            loadStrip()
            panel = TPanel.Frame
        }
    }

    private suspend fun restoreOriginalLoad(la: Layer, path: String) {
        // A failed load returns without touching the layers.
        val s = withContext(Dispatchers.IO) { Images.load(app, path) } ?: return
        val layer = uncropped(la, s.width, s.height).copy(image = path, crop = null)
        updateLayers { LayerOps.replace(it, layer) }
    }

    private suspend fun saveDraftPreview(d: ThumbDoc, small: Bitmap?) {
        thumbDrafts.save(d, small)
    }

    private suspend fun saveStickerCut(s: Bitmap) = saveUserSticker(app, s)

    private suspend fun startInitialDoc(
        projectId: String?,
        sourceUri: String?,
        draftId: String?,
    ): ThumbDoc? = runCatching { initialDoc(projectId, sourceUri, draftId) }
        .onFailure { Log.e("Wake", "thumb start", it) }.getOrNull()

    private suspend fun useAsCover(id: String): Boolean = runCatching {
        val bmp = render(doc, 1f, true)
        val out = File(ProjectStore.dir(id), "thumbnail.png")
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Scales the longest side to 720, up or down: 1920x1080 gives a ratio of 0.375 and a 720x405
        // cover.
        val ratio = 720f / maxOf(bmp.width, bmp.height)
        val small = Bitmap.createScaledBitmap(
            bmp,
            (bmp.width * ratio).toInt(), (bmp.height * ratio).toInt(), true,
        )
        ProjectStore.saveCover(id, small)
        // coverImage names the full-size PNG; any throw above skips this step and makes the function
        // return false.
        ProjectStore.update(id) { p -> p.copy(coverImage = out.absolutePath) }
    }.isSuccess
}
