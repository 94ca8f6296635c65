/*
 * Sets up one EGL display, an RGBA8888 OpenGL ES 3 config and context, and a 1x1 pbuffer, all on
 * the constructing thread, so that rendering can bind either the pbuffer or window surfaces made
 * from the same config. The constructor leaves the pbuffer current. createWindow switches the
 * context to the new window and sets its swap interval, and makeCurrent and makeOffscreen move the
 * context between surfaces. swap and presentationTime act on a given window. Window surfaces
 * belong to the caller and must go through destroy before release, which tears down only the
 * pbuffer and the context.
 */
package com.zenrolia.studio.engine

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLExt
import android.opengl.EGLSurface

/**
 * Owns one EGL display/config/context that window surfaces are created against.
 *
 * A 1x1 offscreen *pbuffer* is created once and made current on construction and
 * by [makeOffscreen], so the context has a surface when no window is bound.
 */
class EglCore(share: EGLContext = EGL14.EGL_NO_CONTEXT) {

    val display: EGLDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
    val config: EGLConfig
    val context: EGLContext
    private val pbuffer: EGLSurface

    /**
     * The order matters: a config is needed before the context and pbuffer can be created, and the
     * context needs a surface before it can be made current.
     */
    init {
        val ver = IntArray(2)
        // On success ver[0] and ver[1] receive the EGL major and minor version; a failure here or
        // in any check below throws IllegalStateException.
        check(EGL14.eglInitialize(display, ver, 0, ver, 1)) { "eglInitialize failed" }

        // Both the WINDOW and PBUFFER bits are requested because this single config backs the
        // offscreen pbuffer and every window surface; EGL_RECORDABLE_ANDROID asks for a config
        // usable with encoder input surfaces.
        val attribs = intArrayOf(
            EGL14.EGL_RED_SIZE, 8,
            EGL14.EGL_GREEN_SIZE, 8,
            EGL14.EGL_BLUE_SIZE, 8,
            EGL14.EGL_ALPHA_SIZE, 8,
            EGL14.EGL_RENDERABLE_TYPE, EGLExt.EGL_OPENGL_ES3_BIT_KHR,
            EGL14.EGL_SURFACE_TYPE, EGL14.EGL_WINDOW_BIT or EGL14.EGL_PBUFFER_BIT,
            EGL_RECORDABLE_ANDROID, 1,
            EGL14.EGL_NONE,
        )
        val configs = arrayOfNulls<EGLConfig>(1)
        val n = IntArray(1)
        // At most one match is requested, and n[0] reports how many were found, so zero means no
        // config fits the attributes.
        check(EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, n, 0) && n[0] > 0) {
            "No EGL config"
        }
        config = configs[0]!!

        // A share context other than EGL_NO_CONTEXT lets both contexts use the same textures and
        // buffers.
        context = EGL14.eglCreateContext(
            display, config, share,
            intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 3, EGL14.EGL_NONE), 0,
        )
        check(context != EGL14.EGL_NO_CONTEXT) { "eglCreateContext failed" }

        pbuffer = EGL14.eglCreatePbufferSurface(
            display, config, intArrayOf(EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE), 0,
        )
        makeCurrent(pbuffer)
    }

    /** Create a window surface from a Surface/SurfaceTexture/encoder inputSurface. */
    fun createWindow(nativeWindow: Any, vsync: Boolean = false): EGLSurface {
        val surface = EGL14.eglCreateWindowSurface(
            display, config, nativeWindow, intArrayOf(EGL14.EGL_NONE), 0,
        )
        check(surface != EGL14.EGL_NO_SURFACE) { "eglCreateWindowSurface failed" }
        // Make it current once so it's ready for swaps.
        EGL14.eglMakeCurrent(display, surface, surface, context)
        // The swap interval applies to the surface current on this thread, which is why it runs
        // after the make-current call; a value of 0 lets swap return without waiting for vsync.
        EGL14.eglSwapInterval(display, if (vsync) 1 else 0)
        return surface
    }

    fun destroy(surface: EGLSurface) {
        if (surface != EGL14.EGL_NO_SURFACE) EGL14.eglDestroySurface(display, surface)
    }

    /**
     * Without an argument this binds the pbuffer, the same as makeOffscreen.
     */
    fun makeCurrent(surface: EGLSurface = pbuffer) {
        EGL14.eglMakeCurrent(display, surface, surface, context)
    }

    fun makeOffscreen() = makeCurrent(pbuffer)

    /** Query a (window) surface's current width/height in pixels. */
    fun surfaceSize(surface: EGLSurface): Pair<Int, Int> {
        val w = IntArray(1); val h = IntArray(1)
        EGL14.eglQuerySurface(display, surface, EGL14.EGL_WIDTH, w, 0)
        EGL14.eglQuerySurface(display, surface, EGL14.EGL_HEIGHT, h, 0)
        return Pair(w[0], h[0])
    }

    /** Set the presentation timestamp of the next frame swapped on [surface]. */
    fun presentationTime(surface: EGLSurface, timeNanos: Long): Boolean =
        EGLExt.eglPresentationTimeANDROID(display, surface, timeNanos)

    fun swap(surface: EGLSurface): Boolean = EGL14.eglSwapBuffers(display, surface)

    /** Unbind the context, destroy the pbuffer and the context, and release the thread. */
    fun release() {
        // Unbinding first means the pbuffer and context are not current when destroyed, so EGL can
        // free them at once.
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
        destroy(pbuffer)
        EGL14.eglDestroyContext(display, context)
        EGL14.eglReleaseThread()
    }

    companion object {
        const val EGL_RECORDABLE_ANDROID = 0x3142
    }
}
