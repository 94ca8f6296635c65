/*
 * Serves video-frame and still-image thumbnails without blocking the caller. get snaps the time to
 * a bucket and returns the cached frame if present. Otherwise it queues one decode per key on a
 * two-thread pool and returns the closest cached neighbour meanwhile. Workers decode through
 * MediaProbe or a pooled MediaMetadataRetriever, store the result and bump version so that
 * observers query again. pending keeps a key from being queued twice while its decode is in
 * flight.
 */
package com.zenrolia.studio.engine

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.util.LruCache
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.concurrent.Executors

/** Small shared frame-thumbnail extractor with an LRU cache. */
object Thumbs {
    // LRU bounded by decoded bytes.
    private val cache = object : android.util.LruCache<String, ImageBitmap>(64 shl 20) {
        // Weight is 4 bytes per pixel of the value's Android bitmap, e.g. 256×128 costs 131,072 bytes
        // against the 64 MiB (64 shl 20) limit.
        override fun sizeOf(key: String, value: ImageBitmap) = value.asAndroidBitmap().let { it.width * it.height * 4 }
    }
    private val pending = HashSet<String>()
    private val exec = Executors.newFixedThreadPool(2)
    /**
     * Holds at most four open retrievers, keyed by uri; entryRemoved releases each one as it
     * leaves the cache.
     */
    private val retrievers = object : LruCache<String, MediaMetadataRetriever>(4) {
        override fun entryRemoved(e: Boolean, k: String, old: MediaMetadataRetriever, n: MediaMetadataRetriever?) {
            runCatching { old.release() }
        }
    }

    /** Bumped each time a decoded frame is added to the cache. */
    val version = MutableStateFlow(0)

    // Pooled retrievers, reused across frames of the same source.
    @Suppress("DEPRECATION")
    private fun load(px: Int, key: String, still: Boolean, ctx: Context, uri: String, tUs: Long) {
        val bmp = runCatching {
            if (still) {
                MediaProbe.bitmap(ctx, uri, px * 2)
            } else synchronized(retrievers) {
                var r = retrievers.get(uri)
                if (r == null) {
                    r = MediaMetadataRetriever()
                    try {
                        r.setDataSource(ctx, MediaProbe.uriOf(uri))
                    } catch (e: Throwable) {
                        runCatching { r.release() }
                        throw e
                    }
                    retrievers.put(uri, r)
                }
                // Requests at most px*2 by px. Frames taller than px*2 are rescaled below to
                // height px with the same aspect ratio, e.g. 1080×1920 with px = 64 becomes 36×64.
                r.getScaledFrameAtTime(tUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, px * 2, px)
            }
        }.getOrNull()?.let { b ->
            if (b.height > px * 2)
                Bitmap.createScaledBitmap(b, (b.width * px / b.height).coerceAtLeast(1), px, true)
            else b
        }
        bmp?.let { cache.put(key, it.asImageBitmap()); version.value = version.value + 1 }
        // Runs even when decoding failed, so a later get for the same key queues the decode again.
        synchronized(pending) { pending.remove(key) }
    }

    /** Returns a cached frame (neighbor-tolerant) and kicks off decode for the bucketed time if uncached. */
    fun get(ctx: Context, uri: String, tUs: Long, bucketUs: Long, px: Int, still: Boolean): ImageBitmap? {
        // Video times snap down to the start of their bucket, e.g. 2,700,000 µs with a 1,000,000
        // µs bucket becomes 2,000,000. Stills always use time 0.
        val t = if (still) 0L else (tUs / bucketUs.coerceAtLeast(1)) * bucketUs
        val key = "$uri|$t|$px"
        cache[key]?.let { return it }
        // A decode for this key is already queued, so only a neighbour is returned and nothing new
        // is queued.
        synchronized(pending) { if (!pending.add(key)) return nearest(uri, t, px, bucketUs) }
        exec.execute { load(px, key, still, ctx, uri, t) }
        return nearest(uri, t, px, bucketUs)
    }

    private fun nearest(uri: String, t: Long, px: Int, b: Long): ImageBitmap? {
        // Checks up to four buckets on each side, nearest first and the earlier one first at each
        // distance.
        for (k in 1..4) {
            cache["$uri|${t - b * k}|$px"]?.let { return it }
            cache["$uri|${t + b * k}|$px"]?.let { return it }
        }
        return null
    }
}
