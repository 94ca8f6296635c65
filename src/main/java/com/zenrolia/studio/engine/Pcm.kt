/*
 * Maps a raw PCM file read-only and views it as little-endian 16-bit samples, two per frame.
 * monoAt averages a frame's two channels for waveform drawing. addTo scales frames by a per-frame
 * or constant gain and adds them into a float stereo mix buffer.
 */
package com.zenrolia.studio.engine

import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.nio.ShortBuffer
import java.nio.channels.FileChannel

/**
 * 16-bit little-endian interleaved stereo PCM, memory-mapped read-only.
 * Samples are indexed as `frame * 2 + ch`.
 */
class Pcm(val file: File) {
    private val channel = RandomAccessFile(file, "r").channel
    private val map: MappedByteBuffer =
        channel.map(FileChannel.MapMode.READ_ONLY, 0, file.length())
    val shorts: ShortBuffer = map.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
    /**
     * An odd trailing short is ignored: a 10-byte file gives 5 shorts and 2 frames.
     */
    val frames: Int = shorts.capacity() / 2

    /** Closes the file channel. */
    fun close() = runCatching { channel.close() }

    /** Mono sample at an absolute frame index (for waveform rendering). */
    fun monoAt(f: Int): Float = if (f in 0 until frames)
        ((shorts[f * 2].toInt() + shorts[f * 2 + 1].toInt()) / 65536f) else 0f

    /** Add mixdown into an interleaved float buffer.
     *  @param out    destination stereo float buffer (interleaved L,R).
     *  @param outOffset  starting frame index in `out`.
     *  @param startFrame PCM source frame to start reading from. */
    fun addTo(out: FloatArray, outOffset: Int, startFrame: Int, count: Int, gains: FloatArray?, gain: Float) {
        for (i in 0 until count) {
            val p = startFrame + i
            // Out-of-range source frames leave out untouched, so a negative startFrame pads with
            // silence.
            if (p < 0 || p >= frames) continue
            // A non-null gains array is indexed by output step i, so it needs at least count
            // entries.
            val g = gains?.get(i) ?: gain
            val o = (outOffset + i) * 2
            out[o] += (shorts[p * 2] / 32768f) * g
            out[o + 1] += (shorts[p * 2 + 1] / 32768f) * g
        }
    }
}
