/*
 * Stand-in for a SurfaceTexture's frame-available signal. On the platform, a frame queued to a
 * Surface made from a SurfaceTexture reaches the texture's buffer queue, which calls the
 * OnFrameAvailableListener on its handler. Robolectric has no buffer queue, so a decoder rendering
 * to such a surface would never be heard. This shadow remembers each SurfaceTexture as it is made;
 * frameAvailable(surface) finds the texture behind a surface (the native Surface carries the
 * texture's name, the legacy one the texture itself) and posts its listener, as the native side
 * does. The frame itself stays blank.
 */
package com.zenrolia.studio.stubs;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurface;
import org.robolectric.shadows.ShadowSurfaceTexture;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(SurfaceTexture.class)
public class ShadowFrameTexture extends ShadowSurfaceTexture {
    private static final Set<SurfaceTexture> textures = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    @Implementation
    protected void nativeInit(boolean isDetached, int texName, boolean singleBufferMode, WeakReference<SurfaceTexture> weakSelf) {
        textures.add(weakSelf.get());
    }

    /** A frame was queued to [surface]: tells its SurfaceTexture's listener, if it has one. */
    static void frameAvailable(Surface surface) {
        Object shadow = Shadow.extract(surface);
        SurfaceTexture st = null;
        if (shadow instanceof ShadowSurface) st = ((ShadowSurface) shadow).getSurfaceTexture();
        else {
            String name = ReflectionHelpers.getField(surface, "mName");
            synchronized (textures) {
                for (SurfaceTexture t : textures) if (t != null && t.toString().equals(name)) st = t;
            }
        }
        if (st != null) ReflectionHelpers.callStaticMethod(SurfaceTexture.class, "postEventFromNative",
            ClassParameter.from(WeakReference.class, new WeakReference<>(st)));
    }
}
