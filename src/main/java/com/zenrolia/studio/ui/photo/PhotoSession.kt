/*
 * Holds one photo editing session: the document history, the decoded original and its graded,
 * cropped base, the open tool and dialogs, and the drawing settings, all as Compose state the
 * editor screen reads. start opens a draft or copies a picked photo into a new draft folder, then
 * keeps base in step with the colour key and the geometry and autosaves 1.5 s after each change.
 * stop writes the draft with a preview when it was saved before or has changed, and otherwise
 * deletes its folder. The file also defines the photo draft store from the document's id, name and
 * edit time, and saves cut-outs as PNG stickers whose path reference is prepended to the user's
 * sticker list in settings.
 */
package com.zenrolia.studio.ui.photo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ImageBitmap
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.engine.MediaProbe
import com.zenrolia.studio.ui.Nav
import com.zenrolia.studio.ui.PickKind
import com.zenrolia.studio.ui.PickRequest
import com.zenrolia.studio.ui.Picked
import com.zenrolia.studio.ui.Screen
import java.io.File
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** State and document plumbing of the photo editor, exposed to the layer gestures via [LayerHost]. */
class PhotoSession : LayerHost {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    lateinit var app: Context
        private set
    private var started = false

    // ── document history ───────────────────────────────────────────────────────
    var hist by mutableStateOf<History<PhotoDoc>?>(null)
        private set
    val doc: PhotoDoc get() = hist!!.current
    /** Whether this doc has been written to the draft store at least once. */
    var savedOnce = false
        private set
    /** The document as opened; an untouched document is not kept as a draft. */
    var initial: PhotoDoc? = null
        private set

    // ── pixels ─────────────────────────────────────────────────────────────────
    /** The decoded source photo, before any edit. */
    var orig by mutableStateOf<Bitmap?>(null)
    /** orig with the colour edits applied; base adds the geometry. */
    var graded: Bitmap? = null
    var base by mutableStateOf<Bitmap?>(null)
    var rendering by mutableStateOf(false)
    var error by mutableStateOf<String?>(null)
    /** Filter previews by look id, rendered from a small copy of the photo [thumbW] x [thumbH]. */
    val filterThumbs = mutableStateMapOf<String, ImageBitmap>()
    var thumbW = 0
    var thumbH = 0

    // ── chrome ─────────────────────────────────────────────────────────────────
    var tool by mutableStateOf(PTool.None)
    override var selectedId by mutableStateOf<String?>(null)
    var guides: List<Guide> by mutableStateOf(emptyList())
    var menu by mutableStateOf<Pair<String, Offset>?>(null)
    var editingText by mutableStateOf<String?>(null)
    var cutoutOpen by mutableStateOf(false)
    var exportOpen by mutableStateOf(false)
    var renameOpen by mutableStateOf(false)
    var comparing by mutableStateOf(false)
    var busy by mutableStateOf<String?>(null)
    var message by mutableStateOf<String?>(null)
    /** The gallery uri and mime type of the last save, for the Share action. */
    var lastSaved by mutableStateOf<Pair<Uri, String>?>(null)

    // ── drawing ────────────────────────────────────────────────────────────────
    var strokeKind by mutableStateOf(StrokeKind.Pen)
    var eraseStrokes by mutableStateOf(false)
    var strokeColor by mutableStateOf(0xFFFF3B30.toInt())
    var strokeWidth by mutableStateOf(0.012f)
    var liveStroke by mutableStateOf<Stroke?>(null)

    override val layers: List<Layer> get() = hist?.current?.layers ?: emptyList()
    val selected: Layer? get() = layers.firstOrNull { it.id == selectedId }

    // ── lifecycle ──────────────────────────────────────────────────────────────
    fun start(ctx: Context, sourceUri: String?, draftId: String?) {
        if (started) return
        started = true
        app = ctx.applicationContext
        scope.launch {
            val opened = withContext(Dispatchers.IO) { loadPhoto(sourceUri, draftId) }
            if (opened == null) { error = "Couldn't open that photo"; return@launch }
            hist = History(opened)
            initial = opened
            savedOnce = photoDrafts.exists(opened.id)
            launch { autosave(this@PhotoSession) }
            render()
        }
    }

    /** The doc a session opens with: a draft by id, or a new one around a copy of the picked photo. */
    internal fun load(sourceUri: String?, draftId: String?): PhotoDoc? {
        val d = draftId?.let { photoDrafts.load(it) } ?: run {
            val uri = sourceUri ?: return null
            val fresh = PhotoDoc()
            // The photo is copied into the draft folder, so the edit survives the original moving.
            val file = File(photoDrafts.dir(fresh.id), "source." + (MediaProbe.probe(app, uri)?.let { if (it.mime == "image/png") "png" else null } ?: "jpg"))
            app.contentResolver.openInputStream(MediaProbe.uriOf(uri))!!.use { i -> file.outputStream().use { i.copyTo(it) } }
            fresh.copy(source = file.absolutePath)
        }
        orig = MediaProbe.bitmap(app, d.source, PhotoRender.MAX_EXPORT) ?: return null
        return d
    }

    /** Keeps graded and base in step with the colour edits and the geometry. */
    private fun render() {
        scope.launch { renderColourKey() }
        scope.launch { renderGeo() }
    }

    fun stop() {
        if (!started) return
        val d = hist?.current
        val b = base
        // Both jobs run on photoDrafts.io, so cancelling scope just after does not cancel them.
        if (d != null && (savedOnce || d != initial)) photoDrafts.io.launch { closeDraft(d, b, this@PhotoSession) }
        else if (d != null) photoDrafts.io.launch { closeCleanup(d, this@PhotoSession) }
        scope.cancel()
    }

    /** Saves [d] with a preview drawn over the current base. */
    suspend fun saveDraft(d: PhotoDoc) {
        saveDraftWithPreview(base, d.copy(editedAt = System.currentTimeMillis()))
        savedOnce = true
    }

    /** The files of the draft folder that [d] still uses; the sweep keeps them. */
    fun referenced(d: PhotoDoc): Set<String> = (listOfNotNull(d.source, d.mask) + d.layers.flatMap { listOfNotNull(it.image, it.original, it.mask) }).toSet()

    /** The finished picture of [d] drawn over [base], its longer side at most [maxSide] (0 keeps it). */
    fun preview(base: Bitmap, d: PhotoDoc, maxSide: Int): Bitmap {
        val box = PhotoRender.frameBox(base.width.toFloat(), base.height.toFloat(), d.frame)
        val s = if (maxSide > 0) min(1f, maxSide / max(box.W, box.H)) else 1f
        val out = Bitmap.createBitmap(max(1, (box.W * s).roundToInt()), max(1, (box.H * s).roundToInt()), Bitmap.Config.ARGB_8888)
        val c = Canvas(out)
        c.scale(s, s)
        PhotoRender.drawFinal(app, c, base, d, false, Fx(), exportPass = true)
        return out
    }

    /** Full-resolution render of [d]: source, grade, geometry, then the frame, marks and layers. */
    suspend fun exportBitmap(d: PhotoDoc, size: Int): Bitmap? {
        val src = MediaProbe.bitmap(app, d.source, PhotoRender.MAX_EXPORT) ?: return null
        val g = PhotoRender.applyGeometry(gradeBitmap(this, d, src), d.geo)
        return preview(g, d, size)
    }

    // ── edits ──────────────────────────────────────────────────────────────────
    fun set(d: PhotoDoc) { hist?.set(d) }
    fun liveDoc(d: PhotoDoc) { hist?.live(d) }
    override fun live(l: Layer) { hist?.live(doc.copy(layers = LayerOps.replace(doc.layers, l))) }
    override fun commit() { hist?.commit() }
    fun updateLayers(f: (List<Layer>) -> List<Layer>) { hist?.set(doc.copy(layers = f(doc.layers))) }
    fun undo() { hist?.undo(); if (layers.none { it.id == selectedId }) selectedId = null }
    fun redo() { hist?.redo(); if (layers.none { it.id == selectedId }) selectedId = null }
    override fun select(id: String?) { selectedId = id; if (id != null) tool = PTool.None }
    override fun showGuides(g: List<Guide>) { if (g != guides) guides = g }
    override fun doubleTapLayer(l: Layer) { if (l.kind == LayerKind.Text && !l.locked) editingText = l.id }
    override fun longPressLayer(l: Layer, at: Offset) { menu = l.id to at }
    override fun tapEmpty(at: Offset) { selectedId = null }

    private fun add(l: Layer) { hist?.set(doc.copy(layers = doc.layers + l)); selectedId = l.id; tool = PTool.None }
    fun addText(preset: String = "Clean", text: String = "Your text") {
        val l = Layer(kind = LayerKind.Text, text = textPresets.first { it.first == preset }.second.copy(text = text))
        add(l); editingText = l.id
    }
    fun addSticker(id: String) = add(Layer(kind = LayerKind.Sticker, sticker = id))
    fun addShape(type: String) = add(Layer(kind = LayerKind.Shape, shape = Shapes.spec(type)))
    fun pickGallerySticker() {
        Nav.push(Screen.Picker(PickRequest("Image sticker", PickKind.ImageOnly, null, true, false, "Add") { addPickedSticker(it) }))
    }
    private fun addPickedSticker(picked: List<Picked>) { picked.firstOrNull()?.let { addSticker("uri:" + it.uri) } }
    fun makeSticker() { Nav.push(Screen.StickerMaker({ makeStickerFromId(it as String) })) }
    private fun makeStickerFromId(id: String) = addSticker(id)

    // ── cut-out ────────────────────────────────────────────────────────────────
    /** Stores a new cut-out mask in the draft folder and applies it. */
    fun saveMask(m: Bitmap) {
        scope.launch {
            val path = withContext(Dispatchers.IO) { saveMaskPath(m) } ?: run { message = "Couldn't save the cut-out"; return@launch }
            set(doc.copy(mask = path))
        }
    }
    fun saveSticker(cut: Bitmap) {
        scope.launch {
            val id = withContext(Dispatchers.IO) { stickerIdFor(cut) }
            message = if (id != null) "Saved to My stickers" else "Couldn't save the sticker"
        }
    }
    suspend fun saveCutoutSticker(mask: String, orig: Bitmap) = saveCutSticker(this, mask, orig)

    // ── filter previews ────────────────────────────────────────────────────────
    /** Writes a small copy of the photo for the filter previews and returns its path. */
    internal fun writeThumbSource(bmp: Bitmap): String? = runCatching {
        val s = min(1f, 240f / max(bmp.width, bmp.height))
        thumbW = max(1, (bmp.width * s).roundToInt()); thumbH = max(1, (bmp.height * s).roundToInt())
        val f = File(app.cacheDir, "photo_thumb_${doc.id}.jpg")
        f.outputStream().use { PhotoOut.encode(Bitmap.createScaledBitmap(bmp, thumbW, thumbH, true), ImgFormat.JPG, 90, it) }
        f.absolutePath
    }.getOrNull()

    // ── export ─────────────────────────────────────────────────────────────────
    /** Saves to the gallery or shares; [size] caps the longer side (0 = full). */
    fun export(fmt: ImgFormat, quality: Int, size: Int, share: Boolean) {
        if (busy != null || hist == null) return
        busy = if (share) "Preparing…" else "Saving…"
        val d = doc
        scope.launch {
            val res = withContext(Dispatchers.Default) {
                runCatching { exportBitmap(d, size)!! }.mapCatching { exportResult(share, this@PhotoSession, it, d.name + "_" + PhotoOut.stamp(), fmt, quality).getOrThrow() }
            }
            busy = null
            res.onSuccess { r -> if (r != null) { lastSaved = r.first to fmt.mime; message = "Saved to ${r.second}" } }
                .onFailure { message = "Couldn't save: ${it.message}" }
            SettingsStore.update { copy(photo = photo.copy(format = fmt.name, quality = quality, size = size)) }
        }
    }

    /** Turns the finished photo into a new video project and opens it in the editor. */
    fun useInVideo() {
        if (busy != null || hist == null) return
        busy = "Preparing…"
        val d = doc
        scope.launch {
            val p = withContext(Dispatchers.IO) { exportBitmap(d, 0)?.let { saveFrameForVideo(it) } }
            busy = null
            if (p == null) message = "Couldn't make a video from this photo" else Nav.push(Screen.Editor(p.id))
        }
    }
}

/** Хранилище черновиков фоторедактора (photo_edits). */
val photoDrafts: DraftStore<PhotoDoc> = DraftStore(
    "photo_edits", PhotoDoc.serializer(),
    { it.id }, { it.name }, { it.editedAt })

/** Уменьшает вырезку до 1024 px по большей стороне, сохраняет её в filesDir/stickers как PNG
 *  и добавляет в начало «Моих наклеек». Возвращает ссылку "uri:<путь>" или null при ошибке. */
fun saveUserSticker(ctx: Context, cut: Bitmap): String? =
    runCatching {
        // The scale is capped at 1, so only larger cuts shrink: a 2048x512 cut gives 0.5 and
        // becomes 1024x256.
        val scale = min(1f, 1024f / max(cut.width, cut.height))
        val bmp: Bitmap = if (scale < 1f)
            // maxOf(1, ...) keeps a very thin cut at least one pixel wide and high after rounding.
            Bitmap.createScaledBitmap(cut, maxOf(1, (cut.width * scale).roundToInt()),
                       maxOf(1, (cut.height * scale).roundToInt()), true) else cut
        val dir = File(ctx.filesDir, "stickers").apply { mkdirs() }
        val f = File(dir, "sticker_${System.currentTimeMillis()}.png")
        f.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        "uri:${f.absolutePath}".also { SettingsStore.update { copy(myStickers = listOf(it) + myStickers) } }
    }.getOrNull()
