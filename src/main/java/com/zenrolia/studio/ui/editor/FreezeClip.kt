/*
 * Grabs the frame at source time src from a video clip, saves it as a PNG in the project's media
 * folder, and inserts it as a three-second image clip starting at timeline time t on the clip's
 * track. Frame extraction runs on the IO dispatcher, and any failure or missing frame ends with a
 * message. The clip is split at t when t is clear of both edges, then the still goes in after the
 * piece ending at t and becomes the selection.
 */
package com.zenrolia.studio.ui.editor

import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.MediaMetadataRetriever
import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.ClipKind
import com.zenrolia.studio.data.ProjectStore
import com.zenrolia.studio.data.newId
import com.zenrolia.studio.engine.MediaProbe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

internal suspend fun freezeClip(s: EditorState, c: Clip, t: Long, src: Long) {
    val snap = withContext(Dispatchers.IO) {
        runCatching {
            MediaMetadataRetriever().use { r ->
                r.setDataSource(s.ctx, MediaProbe.uriOf(c.uri!!))
                // A null frame makes the block return null, which is reported the same way as a
                // thrown exception.
                var bmp = r.getFrameAtTime(src, MediaMetadataRetriever.OPTION_CLOSEST) ?: return@use null
                // The frame arrives in the video's unrotated orientation; bake the clip's
                // adjustment rotation in so the still lands the right way up.
                if (c.rotation != 0) {
                    val w = bmp.width; val h = bmp.height
                    val m = Matrix().apply { postRotate(c.rotation.toFloat()) }
                    bmp = Bitmap.createBitmap(bmp, 0, 0, w, h, m, true)
                }
                val f = File(ProjectStore.mediaDir(s.p.id), "freeze_${System.currentTimeMillis()}.png")
                f.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 95, it) }
                f
            }
        }.getOrNull()
    }
    if (snap == null) { s.say("Couldn't grab that frame"); return }
    // A 90 or 270 degree rotation swaps the sides, so a 1920x1080 clip rotated 90 gives a
    // 1080x1920 still, matching the bitmap rotated above.
    val (w, h) = if (c.rotation % 180 != 0) c.srcH to c.srcW else c.srcW to c.srcH
    // The still keeps the clip's look but drops the settings that only apply to moving footage.
    val still = c.copy(
        id = newId(), kind = ClipKind.Image, uri = snap.absolutePath,
        srcW = w, srcH = h, rotation = 0, hasAudio = false,
        inUs = 0L, outUs = 3_000_000L, speed = 1f, curve = null,
        keyframes = emptyMap(), transition = null, animIn = null, animOut = null,
        reversed = false, proxyUri = null, voiceFx = null,
    )
    // The track is looked up before splitting, and the function stops silently if the clip sits on
    // no track.
    val track = s.p.trackOf(c.id) ?: return
    // Splitting first means inserting the still after the left half leaves the
    // moving part to its right *and* its original span intact.
    if (t > c.startUs + 30_000 && t < c.endUs - 30_000) s.splitAt(c.id, t)
    // After a split the left half ends at t, so it matches first. With no split, c itself matches.
    // If nothing matches, the fallback finds c by id, and if that also gives -1, the still lands
    // at index 0.
    s.edit { p -> p.mapTrack(track.id) { tr ->
        val i = tr.clips.indexOfFirst { it.endUs >= t - 1000 && it.startUs < t }.let { e ->
            if (e >= 0) e else tr.clips.indexOfFirst { it.id == c.id }
        }
        tr.copy(clips = tr.clips.toMutableList().apply { add(i + 1, still.copy(startUs = t)) })
    } }
    s.selected.value = still.id
}
