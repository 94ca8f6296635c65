/*
 * Renders project frames into bitmaps without a screen. A single background thread is started
 * lazily and owns the EGL context and compositor. Every request is posted to that thread and
 * resumes a coroutine with the result.
 */
package com.zenrolia.studio.engine

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import com.zenrolia.studio.data.LutRef
import com.zenrolia.studio.data.Project
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.math.roundToInt

/** Headless compositor with its own EGL context. All GL work is serialized on its own thread. */
object Offscreen {
    private var thread: HandlerThread? = null
    private var h: Handler? = null
    private var egl: EglCore? = null
    private var comp: Compositor? = null
    var luts: List<LutRef> = emptyList()
    @JvmName("applyLuts") fun setLuts(v: List<LutRef>) { luts = v }

    /**
     * Creates the thread once under the object lock. The GL setup is posted first, so it runs
     * before any render task on the same looper.
     */
    private fun ensure(context: Context): Handler = synchronized(this) {
        h ?: HandlerThread("wake-offscreen").also { it.start(); thread = it }.let { t ->
            val hh = Handler(t.looper); h = hh
            hh.post { egl = EglCore(); comp = Compositor(context.applicationContext, true) }
            hh
        }
    }

    /** Renders one frame on the calling (GL) thread; null while the GL state is not set up yet. */
    internal fun renderBlocking(project: Project, timeUs: Long, maxSide: Int): Bitmap? {
        // Returns null when called before the posted setup has run.
        val e = egl ?: return null
        val c = comp ?: return null
        e.makeOffscreen()
        val ratio = project.ratio
        // The longer side gets maxSide: ratio 1.5 with 1280 gives 1280×853, and ratio 0.5625 gives
        // 720×1280.
        val (w, h2) = if (ratio >= 1f) maxSide to (maxSide / ratio).roundToInt()
                      else (maxSide * ratio).roundToInt() to maxSide
        c.setLuts(luts)
        // Each side is at least 2 pixels.
        c.ensureSize(maxOf(2, w), maxOf(2, h2))
        // Time is clamped to the last frame, or to 0 for an empty project.
        return c.render(project, timeUs.coerceIn(0L, maxOf(0L, project.durationUs - 1L))).read()
    }

    suspend fun render(context: Context, project: Project, timeUs: Long, maxSide: Int): Bitmap? = suspendCancellableCoroutine { cont ->
        ensure(context).post {
            // Errors are logged and turned into a null bitmap.
            val result = runCatching { renderBlocking(project, timeUs, maxSide) }
            result.exceptionOrNull()?.let { Log.e("Wake", "offscreen", it) }
            val bmp = result.getOrNull()
            // If the caller was cancelled, the task still runs, but its result is dropped.
            if (cont.isActive) cont.resume(bmp)
        }
    }

    /** Batch: render several (project, time) frames in one posted task; failed frames are null. */
    suspend fun renderMany(context: Context, items: List<Pair<Project, Long>>, maxSide: Int): List<Bitmap?> =
        suspendCancellableCoroutine { cont ->
            ensure(context).post {
                // Frames are rendered one after another in a single task, and a failed frame
                // becomes null without being logged.
                val out = items.map { (p, t) ->
                    runCatching { renderBlocking(p, t, maxSide) }.getOrNull()
                }
                if (cont.isActive) cont.resume(out)
            }
        }
}
