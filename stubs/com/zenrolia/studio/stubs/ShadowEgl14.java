/*
 * Stand-in (Robolectric shadow) for EGL14's class set-up. On a device the native _nativeClassInit
 * fills EGL_NO_CONTEXT, EGL_NO_DISPLAY and EGL_NO_SURFACE with handle-0 objects; Robolectric's
 * ShadowEGL14 leaves them null, which breaks every comparison with them. This fills them the same
 * way and keeps ShadowEGL14's displays, configs, contexts and surfaces. Used by engine/EglCore and
 * the renderers built on it (PreviewEngine, Offscreen, Transcoder, ExportEngine, photo/PhotoGl).
 */
package com.zenrolia.studio.stubs;

import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEGL14;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(EGL14.class)
public class ShadowEgl14 extends ShadowEGL14 {
    @Implementation
    protected static void _nativeClassInit() {
        EGL14.EGL_NO_CONTEXT = ReflectionHelpers.callConstructor(EGLContext.class, ClassParameter.from(long.class, 0L));
        EGL14.EGL_NO_DISPLAY = ReflectionHelpers.callConstructor(EGLDisplay.class, ClassParameter.from(long.class, 0L));
        EGL14.EGL_NO_SURFACE = ReflectionHelpers.callConstructor(EGLSurface.class, ClassParameter.from(long.class, 0L));
    }
}
