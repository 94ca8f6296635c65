/*
 * Reports whether the current GL context advertises GL_EXT_YUV_target.
 */
package com.zenrolia.studio.engine;

import android.opengl.GLES20;

import kotlin.text.StringsKt;

public final class CompositorKt {
    /**
     * Whether the GL driver lists GL_EXT_YUV_target among its space-separated extensions.
     */
    static final boolean yuvTargetSupported() {
        String extensions = GLES20.glGetString(7939);
        boolean supported;
        if (extensions != null) {
            // Splitting on spaces matches whole names only, so a longer name containing this text
            // won't count; null yields false.
            supported = StringsKt.split(extensions, new char[]{' '}, false, 0).contains("GL_EXT_YUV_target");
        } else {
            supported = false;
        }

        return supported;
    }
}
