/*
 * Drives a live preview. A single handler thread owns the EGL context, the compositor and the
 * window surface, and every GL call is posted to it. play anchors a wall clock and starts audio;
 * the tick runnable then reschedules itself once per project frame, advancing position and
 * rendering. While paused, edits and seeks go through requestRender, which coalesces requests into
 * one queued render. Callers must attach a surface before anything is drawn. Call detach before
 * the surface goes away and release once at the end.
 */
package com.zenrolia.studio.engine

import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.opengl.EGLSurface
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import android.util.Log
import com.zenrolia.studio.data.LutRef
import com.zenrolia.studio.data.Project
import com.zenrolia.studio.ui.editor.PreviewOpts
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * Live preview: renders the project into an attached surface on a dedicated
 * handler thread and drives playback.
 *
 * GL work is posted onto [handler] so the EGL context stays on one thread.
 */
class PreviewEngine(private val ctx: Context) {
    private val thread = HandlerThread("wake-preview").also { it.start() }
    private val handler = Handler(thread.looper)
    private var egl: EglCore? = null
    private var comp: Compositor? = null
    /**
     * Set only by attach and cleared by detach or release, all on the handler thread; renderAt
     * draws nothing while it is EGL_NO_SURFACE.
     */
    private var window: EGLSurface = EGL14.EGL_NO_SURFACE
    private var winW = 0; private var winH = 0
    private val audio = AudioPlayer(ctx)

    @Volatile var project: Project = Project()
    val position = MutableStateFlow(0L)
    val playing = MutableStateFlow(false)
    val fps = MutableStateFlow(0f)
    val scope = MutableStateFlow<Bitmap?>(null)
    // On-screen canvas rect in px (x, y, w, h): the project's aspect ratio
    // fitted inside the view. Zeroes until the first frame is rendered.
    val canvasRect = MutableStateFlow(floatArrayOf(0f, 0f, 0f, 0f))
    /**
     * Invoked on the handler thread when playback reaches the end without looping.
     */
    var onEnded: (() -> Unit)? = null

    // Per-engine config.
    @Volatile var maxDecoders = 4
    @Volatile var useProxies = true
    @Volatile var muteAudio = false
    @Volatile var loop = false
    @Volatile var quality = 0f          // manual render scale (0 = auto by playback state)
    @Volatile var surround = 0xFF0B0D10.toInt()
    @Volatile var hidden: Set<String> = emptySet()
    @Volatile var noAnim: Set<String> = emptySet()
    @Volatile var compare = false
    @Volatile var split = 0.5f          // 0..1 divider position when compare on
    @Volatile var scopeMode = 0         // 0 off, otherwise the Scopes mode
    @Volatile var luts: List<LutRef> = emptyList()

    // The config as the editor sets it; each change shows on the next frame drawn.
    @JvmName("applyQuality") fun setQuality(v: Float) { quality = v; requestRender() }
    @JvmName("applySurround") fun setSurround(v: Int) { surround = v; requestRender() }
    @JvmName("applyLoop") fun setLoop(v: Boolean) { loop = v }
    @JvmName("applyMaxDecoders") fun setMaxDecoders(v: Int) { maxDecoders = v }
    @JvmName("applyUseProxies") fun setUseProxies(v: Boolean) { useProxies = v; requestRender() }
    @JvmName("applyLuts") fun setLuts(v: List<LutRef>) { luts = v; requestRender() }
    @JvmName("applyMuteAudio") fun setMuteAudio(v: Boolean) { muteAudio = v; audio.muted = v }
    /** The selected clip shows without its animation while paused. */
    fun setSelected(id: String?) { noAnim = id?.let { setOf(it) }.orEmpty(); requestRender() }
    fun setOverlays(o: PreviewOpts) { compare = o.compare; split = o.split; scopeMode = o.scope; requestRender() }
    fun seekTo(t: Long) = seek(t)
    /**
     * Counts rendered frames while playing, so scopes refresh on every 6th one.
     */
    private var scopeTick = 0

    /**
     * Together with playStartUs, this forms the playback anchor: elapsedRealtimeNanos at play time
     * and the project position in µs it maps to.
     */
    private var playStartWall = 0L
    private var playStartUs = 0L
    private var frames = 0
    private var fpsWindow = 0L
    // Throttle flag: when true, a render is already queued so a second call
    // is dropped.
    private var renderPending = false

    private val tick = object : Runnable {
        override fun run() {
            if (!playing.value) return
            val frameStart = SystemClock.elapsedRealtime()
            // Wall-clock position since playback started.
            val wall = SystemClock.elapsedRealtimeNanos() - playStartWall
            // Nanoseconds are divided by 1000 to get µs.
            var t = playStartUs + wall / 1000
            // Prefer the audio clock once it has advanced past the start.
            val audioT = audio.positionUs()
            if (audioT > playStartUs) t = audioT
            val end = project.durationUs
            // Looping stops audio and clears playing first, because play returns early while
            // playing is true.
            if (t >= end) {
                if (loop) {
                    audio.stop(); playing.value = false
                    play(0)
                    return
                }
                position.value = end
                playing.value = false
                audio.stop()
                // end - 1 shows the last real frame, since renderAt clamps to durationUs - 1
                // anyway.
                renderAt(end - 1)
                onEnded?.invoke()
                return
            }
            position.value = t
            renderAt(t)
            // Lets the compositor prepare for the upcoming time after the current frame is shown.
            comp?.warm(project, t)
            frames++
            val now = SystemClock.elapsedRealtime()
            if (now - fpsWindow >= 1000) {
                // For example, 30 frames in a 1000 ms window gives 30 fps.
                fps.value = frames * 1000f / (now - fpsWindow); frames = 0; fpsWindow = now
            }
            // At 30 fps the period is 33 ms; if the frame took 10 ms, the next tick comes after 23
            // ms, never less than 1 ms.
            val period = 1000L / maxOf(1, project.fps)
            val elapsed = SystemClock.elapsedRealtime() - frameStart
            handler.postDelayed(this, maxOf(1, period - elapsed))
        }
    }

    private val sec = 1_000_000L

    private fun dbg(s: String) = Log.d("Wake", s)

    // Renders the frame at t into the attached window surface.
    private fun renderAt(t: Long) {
        val e = egl ?: return
        val c = comp ?: return
        if (window == EGL14.EGL_NO_SURFACE || winW <= 0 || winH <= 0) return
        val p = project
        try {
            e.makeCurrent(window)
            // Fits the project ratio inside the window: at 1000x500 with ratio 1, ch becomes 1000
            // > 500, so ch = cw = 500, ox = 250, oy = 0.
            val pa = p.ratio; var cw = winW.toFloat(); var ch = cw / pa
            if (ch > winH) { ch = winH.toFloat(); cw = ch * pa }
            val ox = (winW - cw) / 2f; val oy = (winH - ch) / 2f
            canvasRect.value = floatArrayOf(ox, oy, cw, ch)
            val projSize = p.size
            val outW = projSize.first; val outH = projSize.second
            // Render no larger than the project output (at least a quarter of the
            // canvas); while playing, cap the short side of the canvas at 720 px.
            val previewCap = if (playing.value) minOf(1f, 720f / minOf(cw, ch)) else 1f
            val userCap = if (quality > 0f) quality else previewCap
            val viewportCap = (outW / cw).coerceAtMost(outH / ch).coerceAtLeast(0.25f)
            val scale = minOf(userCap, viewportCap)
            c.setMaxDecoders(maxDecoders)
            c.setUseProxies(useProxies)
            c.setHidden(hidden)
            // noAnim takes effect only while paused.
            c.setNoAnim(if (playing.value) emptySet<String>() else noAnim)
            c.setLuts(luts)
            c.ensureSize((cw * scale).roundToInt().coerceAtLeast(2), (ch * scale).roundToInt().coerceAtLeast(2))
            val clamped = t.coerceIn(0, maxOf(0L, p.durationUs - 1))
            val wantCompare = compare && !playing.value
            // The ungraded frame is rendered and kept before the graded one, so outputCompare can
            // split them at the split position.
            if (wantCompare) {
                c.render(Scopes.ungraded(p), clamped)
                c.keepForCompare()
            }
            c.render(p, clamped)
            if (wantCompare) c.outputCompare(winW, winH, ox.roundToInt(), oy.roundToInt(), cw.roundToInt(), ch.roundToInt(), surround, split)
            else c.output(winW, winH, ox.roundToInt(), oy.roundToInt(), cw.roundToInt(), ch.roundToInt(), surround)
            e.swap(window)
            // Scopes sample a small downscaled frame from the compositor;
            // while playing they refresh only every 6th frame.
            if (scopeMode > 0 && (!playing.value || scopeTick++ % 6 == 0)) {
                // The small frame is recycled right after the scope bitmap is computed from it.
                c.readSmall(160)?.let { s ->
                    scope.value = Scopes.compute(s, scopeMode); s.recycle()
                }
            } else if (scopeMode == 0 && scope.value != null) {
                scope.value = null
            }
            // If the frame came out incomplete, re-render shortly while paused.
            if (c.incomplete && !playing.value) handler.postDelayed({ renderNow() }, 30)
        } catch (ex: Throwable) {
            // Errors are logged and the frame is skipped; the next tick or request tries again.
            android.util.Log.e("Wake", "render failed", ex)
            return
        }
    }

    private fun renderNow() = renderAt(position.value)

    /**
     * The EGL context and compositor are created once, on first attach. Any previous window is
     * destroyed before a new one is created on the same context.
     */
    fun attach(st: SurfaceTexture, w: Int, h: Int) = handler.post {
        try {
            if (egl == null) { egl = EglCore(); comp = Compositor(ctx, true) }
            if (window != EGL14.EGL_NO_SURFACE) egl!!.destroy(window)
            window = egl!!.createWindow(st, false)
            winW = w; winH = h
        } catch (ex: Throwable) { android.util.Log.e("Wake", "preview attach", ex) }
        // Runs even if setup threw; renderAt then returns early because the window or context is
        // missing.
        renderNow()
    }

    fun resize(w: Int, h: Int) = handler.post { winW = w; winH = h; renderNow() }

    /**
     * Blocks the caller until the surface is released on the handler thread, or until 800 ms pass.
     * The context is made offscreen first so the window is not current when it is destroyed.
     */
    fun detach() {
        pause()
        val latch = CountDownLatch(1)
        handler.post {
            egl?.makeOffscreen()
            if (window != EGL14.EGL_NO_SURFACE) egl?.destroy(window)
            window = EGL14.EGL_NO_SURFACE
            latch.countDown()
        }
        latch.await(800, TimeUnit.MILLISECONDS)
    }

    /**
     * Frees the compositor before the EGL context it uses, then quits the thread after this
     * cleanup runs.
     */
    fun release() { pause(); handler.post { comp?.release(); comp = null; egl?.let { if (window != EGL14.EGL_NO_SURFACE) it.destroy(window); it.release() }; egl = null; window = EGL14.EGL_NO_SURFACE; thread.quitSafely() } }
    fun update(p: Project) { project = p; if (!playing.value) requestRender() }

    /** Throttled render — posts at most one pending call at a time. Safe to
     *  call from any thread; drops duplicates so the handler queue can't
     *  flood. */
    fun requestRender() {
        synchronized(this) {
            if (renderPending) return
            renderPending = true
        }
        handler.post {
            // The flag is cleared before rendering, so a request made during this render queues
            // one more.
            synchronized(this) { renderPending = false }
            renderNow()
        }
    }

    fun seek(t: Long) {
        val p = project
        val target = t.coerceIn(0, maxOf(0, p.durationUs))
        position.value = target
        // Restarting play re-anchors the clocks and restarts audio at the new position.
        if (playing.value) handler.post { if (playing.value) { pause(); play(target) } } else requestRender()
    }

    fun play(fromUs: Long? = null) {
        if (playing.value) return
        val p = project
        if (p.durationUs <= 0) return
        val t = fromUs ?: position.value
        // A start within 20 ms of the end rewinds to 0 instead of ending at once.
        val start = if (t >= p.durationUs - 20_000) 0L else t
        position.value = start
        playing.value = true
        audio.muted = muteAudio
        // Audio starts before the wall anchor is taken, and the tick prefers the audio clock once
        // it passes playStartUs.
        audio.start(project, start)
        playStartWall = SystemClock.elapsedRealtimeNanos()
        playStartUs = start
        frames = 0; fpsWindow = SystemClock.elapsedRealtime()
        handler.post(tick)
    }

    fun pause() {
        if (!playing.value) return
        playing.value = false
        // Cancels any pending tick so no further frame is scheduled.
        handler.removeCallbacks(tick)
        audio.stop()
        // Draws the paused frame, which uses previewCap 1 and the noAnim set.
        requestRender()
    }

    fun toggle() { if (playing.value) pause() else play() }

    /** Off-screen render of [project] at tUs. */
    suspend fun snapshot(project: Project, tUs: Long, targetPx: Int): Bitmap? =
        Offscreen.render(ctx, project, tUs, targetPx)
}
