/*
 * Runs one shared off-screen GL renderer on a dedicated handler thread, which ensure creates
 * lazily and release tears down. render posts its work to that thread and suspends until a
 * read-back bitmap, or null, comes back. The thread, handler, EGL core and compositor are set and
 * cleared together under the object's monitor. The GL objects are only created, used and released
 * on the handler thread. A render that runs after setup failed gets null.
 */
package com.zenrolia.studio.ui.photo

import android.content.Context
import android.graphics.Bitmap
import android.opengl.GLES20
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import com.zenrolia.studio.data.Project
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.engine.Compositor
import com.zenrolia.studio.engine.EglCore
import kotlin.coroutines.resume
import kotlin.math.max
import kotlinx.coroutines.suspendCancellableCoroutine

object PhotoGl {
  private var thread: HandlerThread? = null

  private var handler: Handler? = null

  internal var egl: EglCore? = null

  internal var comp: Compositor? = null

  // Largest texture edge this device supports (probed on the GL thread).
  @Volatile
  var maxTex = 4096
    private set

  // Off-screen renderer; GL work runs on a background thread.

  fun release() {
    synchronized(this) {
      // Returns early if the renderer was never started or is already released, so repeated calls
      // do nothing.
      val h = handler ?: return
      val c = comp
      val e = egl
      val t = thread
      // The fields are cleared first so the next ensure builds a fresh thread. The old resources
      // are freed on their own thread, after any renders already queued there.
      handler = null
      comp = null
      egl = null
      thread = null
      h.post { releaseResources(t, c, e) }
    }
  }

  private fun ensure(ctx: Context): Handler = synchronized(this) {
    handler ?: run {
      val t = HandlerThread("wake-photo").apply { start() }
      thread = t
      val h = Handler(t.looper)
      handler = h
      h.post {
        try {
          val e = EglCore()
          synchronized(PhotoGl) {
            if (handler === h) {
              egl = e
            } else {
              runCatching { e.release() }
              return@post
            }
          }
          // ask the GPU's real max texture edge (>=2048); otherwise keep the fallback
          val out = IntArray(1)
          GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, out, 0)
          // Reported values below 2048 leave the 4096 default in place.
          if (out[0] >= 2048) maxTex = out[0]
          // Uses the application context, so the long-lived compositor never holds an Activity.
          val c = Compositor(ctx.applicationContext, false)
          synchronized(PhotoGl) {
            if (handler === h) comp = c else runCatching { c.release() }
          }
        } catch (x: Throwable) {
          Log.e("Wake", "photo gl", x)
        }
      }
      h
    }
  }

  suspend fun render(ctx: Context, proj: Project, w: Int, h: Int): Bitmap? =
    suspendCancellableCoroutine { k ->
      PhotoGl.ensure(ctx).post {
        val out = try {
          val e = PhotoGl.egl
          val c = PhotoGl.comp
          if (e == null || c == null) {
            null
          } else {
            e.makeOffscreen()
            c.setLuts(SettingsStore.value.luts)
            // Clamps to at least 2x2; for example, a 0x1 request renders at 2x2.
            c.ensureSize(max(2, w), max(2, h))
            val tex = c.render(proj, 0L)
            tex.read()
          }
        } catch (x: Throwable) {
          Log.e("Wake", "photo render", x)
          null
        }
        // If the caller was cancelled meanwhile, the result is dropped instead of resumed.
        if (k.isActive) k.resume(out)
      }
    }

  private fun releaseResources(t: HandlerThread?, c: Compositor?, e: EglCore?) {
    runCatching { c?.release() }
    runCatching { e?.release() }
    // quitSafely still runs messages that are already due, then stops the looper.
    t?.quitSafely()
  }
}
