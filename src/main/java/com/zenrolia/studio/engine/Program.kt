/*
 * Wraps a linked GLES 2.0 shader program. Construction compiles both stages and links them, and
 * throws IllegalStateException if either step fails. Callers must call use() before any uniform
 * setter, because glUniform* calls write into whichever program is current. Every setter and tex()
 * go through u(), which looks up each uniform location once and memoises it in loc. All calls need
 * the owning GL context to be current on the calling thread.
 */
package com.zenrolia.studio.engine

import android.opengl.GLES11Ext
import android.opengl.GLES20

class Program(vs: String, fs: String) {
    /**
     * Runs at construction, vertex stage first, so a shader or link error surfaces from the
     * constructor itself.
     */
    val id: Int = link(compile(GLES20.GL_VERTEX_SHADER, vs), compile(GLES20.GL_FRAGMENT_SHADER, fs))
    private val loc = HashMap<String, Int>()

    fun use() = GLES20.glUseProgram(id)
    /**
     * A name the linker dropped or that is misspelled yields -1, which is cached too; GL silently
     * ignores glUniform calls at location -1.
     */
    fun u(name: String) = loc.getOrPut(name) { GLES20.glGetUniformLocation(id, name) }

    fun f(name: String, v: Float) = GLES20.glUniform1f(u(name), v)
    fun f2(name: String, x: Float, y: Float) = GLES20.glUniform2f(u(name), x, y)
    fun f3(name: String, x: Float, y: Float, z: Float) = GLES20.glUniform3f(u(name), x, y, z)
    /**
     * The count is v.size / 3, so a 7-float array uploads two vec3s and ignores the last float.
     */
    fun f3v(name: String, v: FloatArray) = GLES20.glUniform3fv(u(name), v.size / 3, v, 0)
    fun f4(name: String, v0: Float, v1: Float, v2: Float, v3: Float) = GLES20.glUniform4f(u(name), v0, v1, v2, v3)
    fun i(name: String, v: Int) = GLES20.glUniform1i(u(name), v)
    fun m3(name: String, m: FloatArray) = GLES20.glUniformMatrix3fv(u(name), 1, false, m, 0)
    fun m4(name: String, m: FloatArray) = GLES20.glUniformMatrix4fv(u(name), 1, false, m, 0)

    /**
     * Unpacks 0xAARRGGBB into normalised RGBA with alpha taken from the top byte, e.g. 0x80FF0000
     * gives (1, 0, 0, 0.502).
     */
    fun rgba(name: String, argb: Int) = f4(name,
        ((argb shr 16) and 0xFF) / 255f, ((argb shr 8) and 0xFF) / 255f,
        (argb and 0xFF) / 255f, ((argb ushr 24) and 0xFF) / 255f)
    fun rgb(name: String, argb: Int) = f3(name,
        ((argb shr 16) and 0xFF) / 255f, ((argb shr 8) and 0xFF) / 255f, (argb and 0xFF) / 255f)

    /**
     * The sampler uniform receives the unit index, not the texture id; external switches the bind
     * target to GL_TEXTURE_EXTERNAL_OES.
     */
    fun tex(name: String, unit: Int, texture: Int, external: Boolean = false) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit)
        GLES20.glBindTexture(if (external) GLES11Ext.GL_TEXTURE_EXTERNAL_OES else GLES20.GL_TEXTURE_2D, texture)
        GLES20.glUniform1i(u(name), unit)
    }

    fun release() = GLES20.glDeleteProgram(id)

    companion object {
        private fun compile(type: Int, src: String): Int {
            val s = GLES20.glCreateShader(type)
            GLES20.glShaderSource(s, src)
            GLES20.glCompileShader(s)
            val ok = IntArray(1)
            GLES20.glGetShaderiv(s, GLES20.GL_COMPILE_STATUS, ok, 0)
            if (ok[0] == 0) {
                val log = GLES20.glGetShaderInfoLog(s)
                GLES20.glDeleteShader(s)
                android.util.Log.e("Wake", "Shader compile failed: $log\n$src")
                throw IllegalStateException("Shader compile failed: $log")
            }
            return s
        }
        private fun link(vs: Int, fs: Int): Int {
            val p = GLES20.glCreateProgram()
            GLES20.glAttachShader(p, vs)
            GLES20.glAttachShader(p, fs)
            // Attribute 0 is pinned to aPos, and this only takes effect because it is set before
            // glLinkProgram.
            GLES20.glBindAttribLocation(p, 0, "aPos")
            GLES20.glLinkProgram(p)
            val ok = IntArray(1)
            GLES20.glGetProgramiv(p, GLES20.GL_LINK_STATUS, ok, 0)
            if (ok[0] == 0) {
                val log = GLES20.glGetProgramInfoLog(p)
                GLES20.glDeleteProgram(p)
                GLES20.glDeleteShader(vs); GLES20.glDeleteShader(fs)
                throw IllegalStateException("Program link failed: $log")
            }
            // The shaders are still attached to the linked program, so deleting them here only
            // flags them, and they are freed along with the program.
            GLES20.glDeleteShader(vs); GLES20.glDeleteShader(fs)
            return p
        }
    }
}
