/*
 * Stand-in for EGL window surfaces. Robolectric's EGL14 hands out one shared dummy surface and
 * forgets the window it was made for; this shadow gives each window surface its own handle,
 * remembers its window and the presentation time set through EGLExt (ShadowEglPresentationTime),
 * and on eglSwapBuffers presents the frame to the window, so an encoder's input surface
 * (ShadowSurfaceEncoder) receives it. Drawing itself stays a no-op, as in Robolectric's GL. It also
 * sets EGL_NO_CONTEXT, EGL_NO_DISPLAY and EGL_NO_SURFACE to their zero handles, as the native class
 * initializer does (Robolectric leaves them null).
 */
package com.zenrolia.studio.stubs;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.view.Surface;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEGL14;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(EGL14.class)
public class ShadowEglWindows extends ShadowEGL14 {
    private static final Map<EGLSurface, Object> windows = new ConcurrentHashMap<>();
    static final Map<EGLSurface, Long> times = new ConcurrentHashMap<>();
    private static final AtomicLong ids = new AtomicLong(1000);

    @Implementation
    protected static void _nativeClassInit() {
        ReflectionHelpers.setStaticField(EGL14.class, "EGL_NO_CONTEXT", handle(EGLContext.class, 0));
        ReflectionHelpers.setStaticField(EGL14.class, "EGL_NO_DISPLAY", handle(EGLDisplay.class, 0));
        ReflectionHelpers.setStaticField(EGL14.class, "EGL_NO_SURFACE", handle(EGLSurface.class, 0));
    }

    private static <T> T handle(Class<T> type, long id) {
        return ReflectionHelpers.callConstructor(type, ClassParameter.from(long.class, id));
    }

    @Implementation
    protected static EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window, int[] attribs, int offset) {
        EGLSurface s = handle(EGLSurface.class, ids.incrementAndGet());
        windows.put(s, window);
        return s;
    }

    @Implementation
    protected static boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
        windows.remove(surface);
        times.remove(surface);
        return true;
    }

    @Implementation
    protected static boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
        Object window = windows.get(surface);
        Long t = times.get(surface);
        if (window instanceof Surface) ShadowSurfaceEncoder.present((Surface) window, t != null ? t : System.nanoTime());
        return true;
    }
}
