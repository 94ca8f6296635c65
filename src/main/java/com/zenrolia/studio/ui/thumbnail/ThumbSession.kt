/*
 * Runs the background work of a thumbnail editing session: cutting a layer out with a mask,
 * blurring a background, autosaving, saving the draft on close, and exporting. Each method
 * launches a coroutine on scope, does the heavy work on Dispatchers.Default or IO, and then
 * applies the result on the scope's own context. They share the history's current document, the
 * initial document and the savedOnce flag, which together decide whether anything is written.
 */
package com.zenrolia.studio.ui.thumbnail

import android.graphics.Bitmap
import androidx.compose.runtime.snapshotFlow
import com.zenrolia.studio.ui.photo.ImgFormat
import com.zenrolia.studio.ui.photo.Images
import com.zenrolia.studio.ui.photo.LayerOps
import com.zenrolia.studio.ui.photo.PhotoOut
import com.zenrolia.studio.ui.photo.PhotoRender
import com.zenrolia.studio.ui.photo.applyMask
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ThumbSession {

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
                cutoutRect = bounds
            )
            updateLayers { LayerOps.replace(it, updated) }
            selectedId = id
        }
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

    fun blurredBg(img: Bitmap, amount: Float, onBlurred: (Bitmap) -> Unit) {
        scope.launch {
            val b = withContext(Dispatchers.Default) {
                // Maps amount to a blur value: 0 gives 0.004 and 1 gives 0.054, so a non-negative
                // amount never gives zero.
                PhotoRender.blur(img, amount * 0.05f + 0.004f)
            }
            onBlurred(b)
        }
    }

    fun close() {
        val d = hist?.current ?: return
        // Uses the same rule as autosave: the draft is written only if it was saved before or has
        // changed since it was opened.
        if (savedOnce || d != initial) {
            scope.launch(Dispatchers.IO) {
                val doc = d.copy(updatedAt = System.currentTimeMillis())
                val thumb = runCatching {
                    // The scale is 480 over the longer aspect side; for 16:9 that is 480/16 = 30.
                    // If rendering fails, the draft is still saved, with a null thumbnail.
                    render(doc, 480f / maxOf(doc.aspect.w, doc.aspect.h), false)
                }.getOrNull()
                thumbDrafts.save(doc, thumb)
                // only files still referenced by the document survive the sweep
                val bgFiles = doc.bg.image?.let { listOf(it) } ?: emptyList()
                val layerFiles = doc.layers.flatMap { listOfNotNull(it.image, it.original, it.mask) }
                thumbDrafts.sweep(doc.id, (bgFiles + layerFiles).toSet())
            }
        } else {
            scope.launch(Dispatchers.IO) {
                // The session was never saved and nothing changed, so the folder is removed only
                // when no draft exists for this id.
                if (!thumbDrafts.exists(d.id)) {
                    File(app.filesDir, "thumbnails/" + d.id).deleteRecursively()
                }
            }
        }
    }

    fun export(
        scale: Int,
        jpg: Boolean,
        under2MB: Boolean,
        quality: Int,
        share: Boolean,
        onResult: (Result<Any?>) -> Unit
    ) {
        val d = hist?.current ?: return
        scope.launch {
            val res = withContext(Dispatchers.IO) {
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
                        null
                    } else {
                        PhotoOut.saveToGallery(app, bitmap, name, format, q) to format.mime
                    }
                }
            }
            // Any exception from rendering, sharing or saving reaches the caller as a failed
            // Result instead of being thrown.
            onResult(res)
        }
    }
}
