/*
 * Stand-in for EGLExt.eglPresentationTimeANDROID, which Robolectric leaves unimplemented: it
 * records the time for the window surface, and ShadowEglWindows stamps the next swapped frame
 * with it.
 */
package com.zenrolia.studio.stubs;

import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(EGLExt.class)
public class ShadowEglPresentationTime {
    @Implementation
    protected static boolean eglPresentationTimeANDROID(EGLDisplay display, EGLSurface surface, long timeNs) {
        ShadowEglWindows.times.put(surface, timeNs);
        return true;
    }
}
