/*
 * Loads media, originals and projects into a thumbnail session and saves its drafts, stickers and
 * covers, each as a suspend extension on ThumbSession. Disk and decode work runs on
 * Dispatchers.IO, and results reach the session through hist, updateLayers or ProjectStore.
 */
package com.zenrolia.studio.ui.thumbnail

import android.graphics.Bitmap
import android.util.Log
import com.zenrolia.studio.data.ProjectStore
import com.zenrolia.studio.ui.Picked
import com.zenrolia.studio.ui.photo.Images
import com.zenrolia.studio.ui.photo.Layer
import com.zenrolia.studio.ui.photo.LayerOps
import com.zenrolia.studio.ui.photo.saveUserSticker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

private suspend fun ThumbSession.pickSourceLoad(picked: Picked) {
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

private suspend fun ThumbSession.restoreOriginalLoad(la: Layer, path: String) {
    // A failed load returns without touching the layers.
    val s = withContext(Dispatchers.IO) { Images.load(app, path) } ?: return
    val layer = uncropped(la, s.width, s.height).copy(imagePath = path, crop = null)
    updateLayers { LayerOps.replace(it, layer) }
}

private suspend fun ThumbSession.saveDraftPreview(d: ThumbDoc, small: Bitmap) {
    thumbDrafts.save(d, small)
}

private suspend fun ThumbSession.saveStickerCut(s: Bitmap) = saveUserSticker(app, s)

private suspend fun ThumbSession.startInitialDoc(
    projectId: String,
    sourceUri: String?,
    draftId: String,
): ThumbDoc? = runCatching { initialDoc(projectId, sourceUri, draftId) }
    .onFailure { Log.e("Wake", "thumb start", it) }.getOrNull()

private suspend fun ThumbSession.useAsCover(id: String): Boolean = runCatching {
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
    // coverPath names the full-size PNG; any throw above skips this step and makes the function
    // return false.
    ProjectStore.update(id) { p -> p.copy(coverPath = out.absolutePath) }
}.isSuccess

private suspend fun ThumbSession.useProject(id: String) {
    // A missing project or cover time falls back to 0L.
    attachSource(id, null, ProjectStore.load(id)?.coverUs ?: 0L)
}
