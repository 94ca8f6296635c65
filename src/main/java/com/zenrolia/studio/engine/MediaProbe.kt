/*
 * Reads media from app assets, absolute file paths or content URIs, loading images as bitmaps and
 * probing files for size, duration, rotation and tracks. Strings prefixed "asset:" go to the
 * AssetManager, and everything else becomes a Uri through uriOf. probe first settles a MIME type,
 * then reads images through ImageDecoder headers and everything else through MediaExtractor track
 * formats, with MediaMetadataRetriever filling in rotation. Both public readers catch every
 * Throwable, log it and return null, so callers get null rather than an exception.
 */
package com.zenrolia.studio.engine

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log
import java.io.File
import java.io.IOException

object MediaProbe {

    fun bitmap(ctx: Context, uri: String, maxSize: Int = 2048): Bitmap? = try {
        if (uri.startsWith("asset:")) {
            // Asset images are decoded at full size; maxSize applies only to the ImageDecoder
            // branch.
            ctx.assets.open(uri.removePrefix("asset:")).use { BitmapFactory.decodeStream(it) }
        } else {
            // Downscale so the long edge fits within maxSize.
            val src = android.graphics.ImageDecoder.createSource(ctx.contentResolver, uriOf(uri))
            val bm = android.graphics.ImageDecoder.decodeBitmap(src) { decoder, info, _ ->
                val longEdge = maxOf(info.size.width, info.size.height)
                // For example, a 4000x3000 source with maxSize 2048 gives scale 0.512 and a
                // 2048x1536 target; sources already within the limit get scale of at least 1 and
                // keep their size.
                val scale = maxSize.toFloat() / longEdge
                if (scale < 1f)
                    decoder.setTargetSize(
                        (info.size.width * scale).toInt().coerceAtLeast(1),
                        (info.size.height * scale).toInt().coerceAtLeast(1),
                    )
                // A software allocation keeps the pixels in ordinary memory instead of a hardware
                // bitmap.
                decoder.allocator = android.graphics.ImageDecoder.ALLOCATOR_SOFTWARE
                decoder.isMutableRequired = false
            }
            // Any other pixel config is copied to ARGB_8888, so a non-null result is always
            // ARGB_8888.
            if (bm.config != Bitmap.Config.ARGB_8888) bm.copy(Bitmap.Config.ARGB_8888, false) else bm
        }
    } catch (t: Throwable) {
        Log.w("Wake", "bitmap failed $uri", t)
        null
    }

    /** Infer a MIME type from the file extension. */
    private fun guessMime(uri: String): String? {
        // With no dot the extension is empty and maps to null; otherwise the type is the category
        // plus the lowercased extension, so "clip.MP4" gives "video/mp4".
        val ext = uri.substringAfterLast('.', "").lowercase()
        return when (ext) {
            "mp4", "mov", "mkv", "webm", "3gp" -> "video/$ext"
            "mp3", "m4a", "aac", "ogg", "wav", "flac", "opus" -> "audio/$ext"
            "jpg", "jpeg", "png", "webp", "heic", "heif", "gif", "bmp" -> "image/$ext"
            else -> null
        }
    }

    fun probe(ctx: Context, uri: String, mimeType: String? = null): MediaInfo? = try {
        // content:// URIs have no extension, so a given or resolver-reported MIME type is
        // preferred to tell an image from a video.
        val mime = mimeType
            ?: if (uri.startsWith("asset:")) guessMime(uri) else ctx.contentResolver.getType(uriOf(uri))
            ?: guessMime(uri)

        // Only an image MIME type takes this branch; a null or unrecognised type is handed to
        // MediaExtractor.
        if (mime != null && mime.startsWith("image/")) {
            // Image — read dimensions, decoding at 1x1
            val imgSrc = if (uri.startsWith("asset:"))
                android.graphics.ImageDecoder.createSource(ctx.assets, uri.removePrefix("asset:"))
            else android.graphics.ImageDecoder.createSource(ctx.contentResolver, uriOf(uri))
            var w = 0; var h = 0
            // Only the header size reported to the callback is kept; the 1x1 bitmap that is
            // returned is discarded.
            android.graphics.ImageDecoder.decodeBitmap(imgSrc) { decoder, info, _ ->
                w = info.size.width; h = info.size.height
                decoder.setTargetSize(1, 1)
            }
            // Images report zero duration, zero rotation, no tracks and the default 30 fps.
            MediaInfo(0, w, h, 0, false, false, true, 30f, mime)
        } else {
            // Video/audio — MediaExtractor reads container metadata without decoding
            val ex = android.media.MediaExtractor()
            try {
                setSource(ex, ctx, uri)
                var duration = 0L
                var vW = 0; var vH = 0; var rot = 0
                var hasVideo = false; var hasAudio = false
                var fps = 30f
                // This shadows the outer mime, so a non-image result carries the first video
                // track's type, and audio-only files report null.
                var mime = ""

                for (i in 0 until ex.trackCount) {
                    val fmt = ex.getTrackFormat(i)
                    val m = fmt.getString(MediaFormat.KEY_MIME) ?: continue
                    if (fmt.containsKey(MediaFormat.KEY_DURATION))
                        // Duration is the longest of all the tracks that declare one.
                        duration = maxOf(duration, fmt.getLong(MediaFormat.KEY_DURATION))
                    // Only the first video track sets size, rotation and frame rate; later video
                    // tracks are ignored.
                    if (m.startsWith("video/") && !hasVideo) {
                        hasVideo = true; mime = m
                        vW = fmt.getInteger(MediaFormat.KEY_WIDTH)
                        vH = fmt.getInteger(MediaFormat.KEY_HEIGHT)
                        if (fmt.containsKey(MediaFormat.KEY_ROTATION))
                            rot = fmt.getInteger(MediaFormat.KEY_ROTATION)
                        if (fmt.containsKey(MediaFormat.KEY_FRAME_RATE))
                            // The frame rate may be stored as an integer or a float, so the
                            // integer read is tried first and the float read is used if it fails.
                            fps = runCatching { fmt.getInteger(MediaFormat.KEY_FRAME_RATE).toFloat() }
                                .getOrElse { fmt.getFloat(MediaFormat.KEY_FRAME_RATE) }
                    }
                    if (m.startsWith("audio/")) hasAudio = true
                }
                // Fall back to MediaMetadataRetriever for the container rotation when the
                // track format didn't report one.
                if (hasVideo && rot == 0 && !uri.startsWith("asset:")) {
                    // Any failure here is swallowed, and rotation stays 0.
                    runCatching {
                        val r = MediaMetadataRetriever()
                        try {
                            r.setDataSource(ctx, uriOf(uri))
                            rot = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                                ?.toIntOrNull() ?: 0
                        } finally { r.close() }
                    }
                }
                // Rotation is normalised into 0..359, so -90 becomes 270 and 450 becomes 90.
                MediaInfo(duration, vW, vH, ((rot % 360) + 360) % 360, hasVideo, hasAudio, false, fps, mime.ifEmpty { null })
            } finally {
                // The extractor is released even when reading a track throws.
                ex.release()
            }
        }
    } catch (t: Throwable) {
        Log.w("Wake", "probe failed $uri", t); null
    }

    @Throws(IOException::class)
    fun setSource(ex: MediaExtractor, ctx: Context, uri: String) {
        if (uri.startsWith("asset:")) {
            ctx.assets.openFd(uri.removePrefix("asset:")).use {
                // The descriptor's start offset and length limit reading to that asset's bytes.
                ex.setDataSource(it.fileDescriptor, it.startOffset, it.length)
            }
        } else ex.setDataSource(ctx, uriOf(uri), null)
    }

    fun uriOf(s: String): Uri = if (s.startsWith("/")) Uri.fromFile(File(s)) else Uri.parse(s)
}
