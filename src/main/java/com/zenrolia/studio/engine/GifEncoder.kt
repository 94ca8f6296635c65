/*
 * Writes an animated GIF89a stream. The constructor emits the header and an optional infinite-loop
 * extension, each frame() call appends one image, and finish() writes the trailer and closes the
 * stream, so calls must come in that order. Each frame is scaled to the encoder's size, reduced to
 * at most 256 colors by median cut over a sample, mapped to palette indices with 4x4 ordered
 * dithering, and LZW-compressed.
 */
package com.zenrolia.studio.engine

import android.graphics.Bitmap
import java.io.OutputStream

class GifEncoder(private val out: OutputStream, private val w: Int, private val h: Int, loop: Boolean) {
    private val bayer = intArrayOf(0, 8, 2, 10, 12, 4, 14, 6, 3, 11, 1, 9, 15, 7, 13, 5)

    init {
        out.write("GIF89a".toByteArray())
        writeShort(w); writeShort(h)
        out.write(0x70); out.write(0); out.write(0) // no global color table; each frame carries a local one
        if (loop) {
            out.write(byteArrayOf(0x21, 0xFF.toByte(), 0x0B))
            out.write("NETSCAPE2.0".toByteArray()); out.write(byteArrayOf(3, 1, 0, 0, 0)) // loop forever
        }
    }

    fun frame(bmp: Bitmap, delayCs: Int) {
        val src = if (bmp.width != w || bmp.height != h) Bitmap.createScaledBitmap(bmp, w, h, true) else bmp
        val pixels = IntArray(w * h); src.getPixels(pixels, 0, w, 0, 0, w, h)
        val palette = medianCut(pixels, 256)
        val indexed = map(pixels, palette)
        // The delay is in hundredths of a second and written little-endian; the zero packed byte
        // sets no transparency and no disposal method.
        out.write(byteArrayOf(0x21, 0xF9.toByte(), 4, 0)) // graphic control extension
        writeShort(delayCs); out.write(0); out.write(0)
        // Image descriptor with local color table (256 colors)
        out.write(0x2C); writeShort(0); writeShort(0); writeShort(w); writeShort(h)
        // Flags a local color table of size field 7, meaning 2^(7+1)=256 entries, which is why the
        // loop pads missing palette slots with black.
        out.write(0x80 or 7)
        for (i in 0 until 256) {
            val c = if (i < palette.size) palette[i] else 0
            out.write((c shr 16) and 0xFF); out.write((c shr 8) and 0xFF); out.write(c and 0xFF)
        }
        lzw(indexed, 8)
    }

    fun finish() { out.write(0x3B); out.flush(); out.close() }

    private fun writeShort(v: Int) { out.write(v and 0xFF); out.write((v shr 8) and 0xFF) }

    private fun medianCut(pixels: IntArray, maxColors: Int): IntArray {
        // Samples at most about 16384 pixels; for example, a 320x240 frame (76800 px) gets step 4
        // and 19200 samples.
        val step = maxOf(1, pixels.size / 16384)
        val samp = IntArray((pixels.size + step - 1) / step) { pixels[minOf(pixels.size - 1, it * step)] and 0xFFFFFF }
        val boxes = mutableListOf(samp)
        // Splits the box with the widest single-channel range at its median along that channel,
        // and stops at maxColors boxes or when no box of two or more samples has any spread.
        while (boxes.size < maxColors) {
            var bestIdx = -1; var bestRange = -1; var bestChan = 0
            for ((i, b) in boxes.withIndex()) {
                if (b.size < 2) continue
                for (c in 0..2) {
                    val shift = 16 - c * 8
                    var lo = 255; var hi = 0
                    for (v in b) { val x = (v shr shift) and 0xFF; if (x < lo) lo = x; if (x > hi) hi = x }
                    if (hi - lo > bestRange) { bestRange = hi - lo; bestIdx = i; bestChan = c }
                }
            }
            if (bestIdx < 0 || bestRange <= 0) break
            val b = boxes.removeAt(bestIdx)
            val shift = 16 - bestChan * 8
            val sorted = b.sortedBy { (it shr shift) and 0xFF }
            val mid = sorted.size / 2
            boxes.add(sorted.subList(0, mid).toIntArray())
            boxes.add(sorted.subList(mid, sorted.size).toIntArray())
        }
        // Each palette entry is the average color of one box.
        return IntArray(boxes.size) { i ->
            val b = boxes[i]
            var r = 0L; var g = 0L; var bl = 0L
            for (v in b) { r += (v shr 16) and 0xFF; g += (v shr 8) and 0xFF; bl += v and 0xFF }
            val n = maxOf(1, b.size)
            ((r / n).toInt() shl 16) or ((g / n).toInt() shl 8) or (bl / n).toInt()
        }
    }

    private fun map(pixels: IntArray, palette: IntArray): ByteArray {
        val cache = HashMap<Int, Int>(1 shl 12)
        val out = ByteArray(pixels.size)
        for (y in 0 until h) for (x in 0 until w) {
            val p = pixels[y * w + x]
            // ordered-dither offset
            val n = (bayer[(y and 3) * 4 + (x and 3)] - 7.5f) * 1.6f
            val r = (((p shr 16) and 0xFF) + n).toInt().coerceIn(0, 255)
            val g = (((p shr 8) and 0xFF) + n).toInt().coerceIn(0, 255)
            val b = ((p and 0xFF) + n).toInt().coerceIn(0, 255)
            // Drops the low two bits of each channel, so dithered colors in the same
            // 6-bit-per-channel bucket reuse the first nearest match found.
            val key = (r shr 2) shl 12 or ((g shr 2) shl 6) or (b shr 2)
            var idx = cache[key]
            if (idx == null) {
                var best = Int.MAX_VALUE; var bi = 0
                for (i in palette.indices) {
                    val pc = palette[i]
                    val dr = ((pc shr 16) and 0xFF) - r; val dg = ((pc shr 8) and 0xFF) - g; val db = (pc and 0xFF) - b
                    // The weighted squared distance counts green most, then blue, then red.
                    val d = dr * dr * 2 + dg * dg * 4 + db * db * 3
                    if (d < best) { best = d; bi = i }
                }
                idx = bi; cache[key] = idx
            }
            out[y * w + x] = idx.toByte()
        }
        return out
    }

    /**
     * Variable-width LZW as GIF requires: codes start at minCodeSize+1 bits and are packed
     * least-significant bit first into 255-byte sub-blocks. The table resets with a clear code
     * once nextCode reaches 4095.
     */
    private fun lzw(indexed: ByteArray, minCodeSize: Int) {
        out.write(minCodeSize)
        val clearCode = 1 shl minCodeSize
        val endCode = clearCode + 1
        var codeSize = minCodeSize + 1
        var nextCode = clearCode + 2
        val dict = HashMap<Int, Int>(8192)
        val block = ByteArray(255); var blen = 0
        var cur = 0; var curBits = 0
        fun flushBlock() { if (blen > 0) { out.write(blen); out.write(block, 0, blen); blen = 0 } }
        fun emit(code: Int) {
            cur = cur or (code shl curBits); curBits += codeSize
            while (curBits >= 8) {
                block[blen++] = (cur and 0xFF).toByte()
                if (blen == 255) flushBlock()
                cur = cur ushr 8; curBits -= 8
            }
            if (nextCode >= (1 shl codeSize) && codeSize < 12) codeSize++ // encoder widens when next overflows
        }
        emit(clearCode)
        // Dictionary keys pack the prefix code and the next byte into one int; codes below
        // clearCode are single pixel indices.
        var prefix = indexed[0].toInt() and 0xFF
        for (i in 1 until indexed.size) {
            val c = indexed[i].toInt() and 0xFF
            val key = (prefix shl 8) or c
            val found = dict[key]
            if (found != null) prefix = found
            else {
                emit(prefix)
                if (nextCode < 4095) { dict[key] = nextCode++ }
                else { emit(clearCode); dict.clear(); codeSize = minCodeSize + 1; nextCode = clearCode + 2 }
                prefix = c
            }
        }
        emit(prefix); emit(endCode)
        // Writes the last partial byte, then the final sub-block and the zero-length block
        // terminator.
        if (curBits > 0) { block[blen++] = (cur and 0xFF).toByte(); if (blen == 255) flushBlock() }
        flushBlock(); out.write(0)
    }
}
