/*
 * Keeps decoded bitmaps in a byte-bounded cache keyed by file path. get never blocks: on a miss it
 * starts at most one background decode per path and later bumps version on the main thread, so
 * readers recompose and call get again. load decodes on the caller's thread, and peek and put
 * touch only the cache.
 */
package com.zenrolia.studio.ui.photo

import android.content.Context
import android.graphics.Bitmap
import android.util.LruCache
import androidx.compose.runtime.mutableIntStateOf
import com.zenrolia.studio.engine.MediaProbe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Decoded images the canvas can draw.
 *
 * Holds them, decodes on a background scope, and bumps [version] when one
 * lands so readers of it recompose.
 *
 * A miss returns null and is re-requested on every call until it arrives.
 */
object Images {

    /** Cap on the longest edge. */
    const val MAX_SIDE = 2048

    /** Keyed by file path, sized by bitmap bytes. */
    private val cache = object : LruCache<String, Bitmap>(128 * 1024 * 1024) {
        // The 128 MiB limit counts bitmap bytes, so a 2048x2048 image at 4 bytes per pixel takes
        // 16 MiB.
        override fun sizeOf(key: String, value: Bitmap) = value.byteCount
    }

    private val loading = HashSet<String>()
    private val io = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Bumped when a decode completes. */
    val version = mutableIntStateOf(0)

    /** Non-blocking. Returns the bitmap, or null and starts decoding it. */
    fun get(ctx: Context, path: String): Bitmap? {
        cache[path]?.let { return it }
        // add returns false while a decode for this path is pending, so repeated misses launch no
        // duplicates.
        val start = synchronized(loading) { loading.add(path) }
        if (!start) return null
        val app = ctx.applicationContext
        io.launch {
            val b = MediaProbe.bitmap(app, path, MAX_SIDE)
            if (b != null) cache.put(path, b)
            // Cleared even when decoding failed, so the next get retries that path.
            synchronized(loading) { loading.remove(path) }
            withContext(Dispatchers.Main) { version.intValue = version.intValue + 1 }
        }
        return null
    }

    /** Blocking decode. */
    fun load(ctx: Context, path: String): Bitmap? {
        cache[path]?.let { return it }
        // This does not check loading, so it can decode a path that get is already decoding.
        val b = MediaProbe.bitmap(ctx, path, MAX_SIDE) ?: return null
        cache.put(path, b)
        return b
    }

    fun peek(path: String): Bitmap? = cache[path]

    fun put(path: String, b: Bitmap) {
        cache.put(path, b)
    }
}
