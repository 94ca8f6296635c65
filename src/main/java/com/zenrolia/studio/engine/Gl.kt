/*
 * Wraps the GLES20 calls the engine repeats: it creates or reuses texture names, sets their
 * sampling, uploads bitmaps or raw RGBA bytes, and draws a fullscreen quad from one shared direct
 * buffer. Every function issues GL calls, so each needs a current GL context on the calling
 * thread. The texture helpers leave their texture bound to its target.
 */
package com.zenrolia.studio.engine

import android.graphics.Bitmap
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.GLUtils
import android.opengl.Matrix
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/** Small GL helpers. */
object Gl {
    /** Fullscreen quad (TRIANGLE_STRIP) in clip space, attribute location 0. */
    val QUAD: FloatBuffer = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder())
        .asFloatBuffer().apply {
        // A direct buffer in native order is what glVertexAttribPointer needs for a client-side
        // array. position(0) rewinds after put so drawing starts at the first vertex. The corners
        // go (-1,-1), (1,-1), (-1,1), (1,1), the order a triangle strip needs.
        put(floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f)); position(0)
    }

    /**
     * One shared 4x4 identity matrix; any caller that writes into it changes it for every other
     * user.
     */
    val IDENTITY = FloatArray(16).also { Matrix.setIdentityM(it, 0) }

    fun oesTexture(): Int {
        val t = IntArray(1); GLES20.glGenTextures(1, t, 0)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, t[0])
        texParams(GLES11Ext.GL_TEXTURE_EXTERNAL_OES)
        return t[0]
    }

    fun texture(bmp: Bitmap, existing: Int = 0): Int {
        // A nonzero existing name is reused, so a re-upload replaces its contents without
        // allocating a new texture; 0 means generate a new one.
        val t = if (existing != 0) existing else IntArray(1).also { GLES20.glGenTextures(1, it, 0) }[0]
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, t)
        texParams(GLES20.GL_TEXTURE_2D)
        // Only level 0 is uploaded, with no mipmaps, which matches the non-mipmap minification
        // filter set just above.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bmp, 0)
        return t
    }

    /** Linear filtering when [filter] is true, nearest otherwise; edges clamped. */
    fun texParams(target: Int, filter: Boolean = true) {
        val f = if (filter) GLES20.GL_LINEAR else GLES20.GL_NEAREST
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, f)
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, f)
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
    }

    /** Upload tightly-packed RGBA8888 pixels into a GL texture. */
    fun rgbaTexture(w: Int, h: Int, data: ByteBuffer, existing: Int = 0, filter: Boolean = true): Int {
        val t = if (existing != 0) existing else IntArray(1).also { GLES20.glGenTextures(1, it, 0) }[0]
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, t)
        // Tells GL the rows are tightly packed with no row padding. The setting is global and
        // stays in effect for later uploads.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1)
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, w, h, 0,
            GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, data)
        // Passing filter = false selects nearest sampling, so each texel is read without blending.
        texParams(GLES20.GL_TEXTURE_2D, filter)
        return t
    }

    fun deleteTexture(t: Int) {
        // Name 0 is skipped, so callers can pass a texture field that was never created.
        if (t != 0) GLES20.glDeleteTextures(1, intArrayOf(t), 0)
    }

    fun drawQuad() {
        // Attribute 0 is enabled and pointed at QUAD on every call, then disabled again. The
        // current program must read its position from location 0, and with no array buffer bound
        // the pointer is read as client memory.
        GLES20.glEnableVertexAttribArray(0)
        GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, QUAD)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(0)
    }
}
