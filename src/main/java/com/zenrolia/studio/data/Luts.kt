/*
 * Turns an imported 3D .cube text file into a compact binary copy and loads it back for rendering.
 * The import reads the text from a content URI, remaps each RGB entry from the file's declared
 * domain to 0..1, checks the entry count and writes the size followed by every float to a .bin
 * file. It then returns a LutRef whose id names that file. Load reads the file for that id back
 * into a Lut and keeps it in a shared cache, so import must run before load can find an id.
 */
package com.zenrolia.studio.data

import android.content.Context
import android.net.Uri
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader

/** Imported .cube colour-grading LUTs, cached as raw .bin (int size + floats). */
object Luts {
    class Lut(val size: Int, val data: FloatArray)

    /**
     * Lives for the whole process and is only touched inside synchronized(cache).
     */
    private val cache = HashMap<String, Lut>()

    fun dir(ctx: Context): File = File(ctx.filesDir, "luts").apply { mkdirs() }

    /**
     * runCatching turns parse errors, failed requires and a null stream from the !! into a failed
     * Result.
     */
    fun `import`(ctx: Context, uri: Uri, fileName: String?): Result<LutRef> = runCatching {
        val text = BufferedReader(InputStreamReader(ctx.contentResolver.openInputStream(uri)!!, Charsets.UTF_8), 8192)
            .use { it.readText() }
        var size = 0
        var title: String? = null
        // A 0..1 default domain makes the remap below leave values unchanged when the file has no
        // DOMAIN lines.
        var dmin = floatArrayOf(0f, 0f, 0f)
        var dmax = floatArrayOf(1f, 1f, 1f)
        val vals = ArrayList<Float>(33 * 33 * 33 * 3)
        for (raw in text.lineSequence()) {
            val line = raw.trim()
            if (line.isEmpty() || line.startsWith("#")) continue
            when {
                line.startsWith("TITLE") ->
                    title = line.removePrefix("TITLE").trim().trim('"')
                line.startsWith("LUT_3D_SIZE") ->
                    size = line.split(Regex("\\s+"))[1].toInt()
                line.startsWith("LUT_1D_SIZE") ->
                    error("1D LUTs aren't supported \u2014 export a 3D .cube")
                line.startsWith("DOMAIN_MIN") ->
                    dmin = line.split(Regex("\\s+")).drop(1).map { it.toFloat() }.toFloatArray()
                line.startsWith("DOMAIN_MAX") ->
                    dmax = line.split(Regex("\\s+")).drop(1).map { it.toFloat() }.toFloatArray()
                // Data rows are recognised by their first character. Rows with fewer than three
                // tokens are skipped, and any tokens after the third are ignored.
                line[0].isDigit() || line[0] == '-' || line[0] == '.' -> {
                    val p = line.split(Regex("\\s+"))
                    if (p.size >= 3) repeat(3) { c ->
                        var v = p[c].toFloat()
                        // remap from the file's declared domain to 0..1
                        v = (v - dmin[c]) / (dmax[c] - dmin[c])
                        vals.add(v)
                    }
                }
            }
        }
        // size stays 0 when the header is missing, which fails this check.
        require(size in 2..128) { "Missing LUT_3D_SIZE" }
        // For example, size 2 needs 8 entries, which is 24 floats.
        require(vals.size == size * size * size * 3) {
            "Expected ${size * size * size} entries, found ${vals.size / 3}"
        }
        val id = System.currentTimeMillis().toString(36)
        DataOutputStream(BufferedOutputStream(FileOutputStream(File(dir(ctx), "$id.bin")), 8192)).use { o ->
            o.writeInt(size)
            vals.forEach { o.writeFloat(it) }
        }
        LutRef(id, title ?: fileName?.substringBeforeLast('.') ?: "LUT", size)
    }

    /**
     * A read failure returns null and is not cached, so a later call tries the file again.
     */
    fun load(ctx: Context, id: String): Lut? = synchronized(cache) {
        cache[id] ?: runCatching {
            DataInputStream(BufferedInputStream(FileInputStream(File(dir(ctx), "$id.bin")), 8192)).use { ins ->
                val n = ins.readInt()
                val data = FloatArray(n * n * n * 3) { ins.readFloat() }
                Lut(n, data)
            }
        }.getOrNull()?.also { cache[id] = it }
    }
}
