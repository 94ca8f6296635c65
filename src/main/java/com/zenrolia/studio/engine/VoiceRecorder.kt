/*
 * Captures mono 16-bit microphone audio into a WAV file. start builds an AudioRecord, points it at
 * the chosen input and spawns a thread that writes 20 ms chunks after a 44-byte placeholder. That
 * thread updates level and levels after every chunk. stop clears running so the thread leaves its
 * loop, stops the recorder and rewrites the header with the final data size. stop waits up to a
 * second for this before releasing the AudioRecord.
 */
package com.zenrolia.studio.engine

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.MediaRecorder
import com.zenrolia.studio.data.Mic
import kotlinx.coroutines.flow.MutableStateFlow
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.abs
import kotlin.math.sqrt

/**
 * Records the microphone to a 16-bit mono PCM WAV (48 kHz by default) on a background thread
 * while [level] reports a 0..1 input level. [start] returns false instead of throwing when the
 * recorder can't be set up.
 */
class VoiceRecorder(private val ctx: Context) {
    private var rec: AudioRecord? = null
    private var thread: Thread? = null
    @Volatile private var running = false
    var file: File? = null; private set
    var startedAt = 0L
    val level = MutableStateFlow(0f)
    /** Per-chunk input levels (0..1) collected while recording. */
    val levels = ArrayList<Float>()

    @SuppressLint("MissingPermission")
    fun start(out: File, mic: Mic, sampleRate: Int = 48_000): Boolean {
        // The buffer is at least 8192 bytes. A failing constructor or a recorder that isn't
        // initialized makes start return false.
        val minBuf = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
        val record = runCatching {
            AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, maxOf(minBuf, 8192))
        }.getOrNull() ?: return false
        if (record.state != AudioRecord.STATE_INITIALIZED) { record.release(); return false }
        // Steer the capture to the selected input; without a matching device the default stays.
        val want = when (mic) {
            Mic.Usb -> AudioDeviceInfo.TYPE_USB_DEVICE
            Mic.Bluetooth -> AudioDeviceInfo.TYPE_BLUETOOTH_SCO
            Mic.Wired -> AudioDeviceInfo.TYPE_WIRED_HEADSET
            else -> AudioDeviceInfo.TYPE_BUILTIN_MIC
        }
        ctx.getSystemService(AudioManager::class.java)?.getDevices(AudioManager.GET_DEVICES_INPUTS)
            ?.firstOrNull { it.type == want }?.let { record.setPreferredDevice(it) }
        rec = record; file = out; running = true
        levels.clear(); startedAt = System.nanoTime()
        // At 48 kHz this is 960 samples, or 1920 bytes per read.
        val sampleCount = sampleRate / 50    // 20ms reads
        thread = Thread({
            // Truncates the file and reserves 44 bytes for the header, which is filled in once the
            // size is known.
            val raf = runCatching { RandomAccessFile(out, "rw").apply { setLength(0); write(ByteArray(44)) } }
                .getOrElse { running = false; return@Thread }
            val audio = ShortArray(sampleCount)
            val pcm = ByteBuffer.allocate(sampleCount * 2).order(ByteOrder.LITTLE_ENDIAN)
            var dataBytes = 0L
            record.startRecording()
            while (running) {
                val n = record.read(audio, 0, sampleCount)
                // A zero result skips the chunk and reads again; an error result ends the loop.
                if (n < 0) break
                if (n == 0) continue
                pcm.clear()
                var peak = 0
                for (i in 0 until n) { pcm.putShort(audio[i]); peak = maxOf(peak, abs(audio[i].toInt())) }
                if (runCatching { raf.write(pcm.array(), 0, n * 2) }.isFailure) break; dataBytes += n * 2
                // The square root lifts quiet input: a peak of 8192 gives sqrt(0.25) = 0.5.
                val norm = sqrt(peak / 32768f)
                level.value = norm
                // One value per chunk, about 50 per second, appended while holding the levels
                // monitor.
                synchronized(levels) { levels.add(norm) }
            }
            runCatching { record.stop() }
            // Runs after the loop ends, with dataBytes counting only PCM bytes.
            writeWavHeader(raf, dataBytes, sampleRate, channels = 1)
            raf.close()
        }, "wake-rec").also { it.start() }
        return true
    }

    fun stop(): File? {
        // join waits at most 1 s. file stays set, so it is returned here.
        running = false; thread?.join(1000); rec?.release(); rec = null
        return file
    }

    companion object {
        /**
         * The RIFF size is 36 + data bytes. The byte rate is rate*channels*2 (96_000 at 48 kHz
         * mono) and block align is channels*2, at 16 bits per sample.
         */
        fun wavHeader(pcmBytes: Long, rate: Int, channels: Int): ByteArray =
            ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).apply {
                put("RIFF".toByteArray()); putInt((36 + pcmBytes).toInt()); put("WAVE".toByteArray())
                put("fmt ".toByteArray()); putInt(16); putShort(1.toShort()); putShort(channels.toShort())
                putInt(rate); putInt(rate * channels * 2); putShort((channels * 2).toShort()); putShort(16.toShort())
                put("data".toByteArray()); putInt(pcmBytes.toInt())
            }.array()

        fun writeWavHeader(raf: RandomAccessFile, pcmBytes: Long, rate: Int, channels: Int) {
            raf.seek(0); raf.write(wavHeader(pcmBytes, rate, channels))
        }
    }
}
