/*
 * Wraps an offscreen OpenGL ES render target, an RGBA8 texture attached as the color buffer of a
 * framebuffer object, both created in the constructor. Callers use bind() or clear() before
 * drawing. read() copies the pixels back into a Bitmap, and release() frees both GL objects. Every
 * call needs a current GL context on the calling thread.
 */
package com.zenrolia.studio.engine

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLES30
import java.nio.ByteBuffer
import java.nio.ByteOrder

class Fbo(val w: Int, val h: Int) {
    val tex: Int
    val fbo: Int
    init {
        val t = IntArray(1); GLES20.glGenTextures(1, t, 0); tex = t[0]
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex)
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES30.GL_RGBA8, w, h, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null)
        Gl.texParams(GLES20.GL_TEXTURE_2D)
        val f = IntArray(1); GLES20.glGenFramebuffers(1, f, 0); fbo = f[0]
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo)
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, tex, 0)
        // Unbinds so that construction leaves the default framebuffer active for later draws.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
    }
    /**
     * Also sets the viewport, so that drawing fills exactly w by h pixels of this target.
     */
    fun bind() { GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo); GLES20.glViewport(0, 0, w, h) }
    fun clear(r: Float = 0f, g: Float = 0f, b: Float = 0f, a: Float = 0f) { bind(); GLES20.glClearColor(r, g, b, a); GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT) }
    fun read(): Bitmap {
        bind()
        val buf = ByteBuffer.allocateDirect(w * h * 4).order(ByteOrder.nativeOrder())
        // Alignment 1 keeps rows tightly packed, which matches the w*4 stride that the flip loop
        // below assumes.
        GLES20.glPixelStorei(GLES20.GL_PACK_ALIGNMENT, 1)
        GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf)
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val flipped = ByteBuffer.allocateDirect(w * h * 4); val row = ByteArray(w * 4)
        // GL rows come bottom-up; copy them in reverse order
        for (y in 0 until h) { buf.position((h - 1 - y) * w * 4); buf.get(row); flipped.put(row) }
        flipped.position(0); bmp.copyPixelsFromBuffer(flipped)
        return bmp
    }
    fun release() {
        GLES20.glDeleteFramebuffers(1, intArrayOf(fbo), 0)
        GLES20.glDeleteTextures(1, intArrayOf(tex), 0)
    }
}
