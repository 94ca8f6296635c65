package com.zenrolia.studio.engine

import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** Writes a 16-bit PCM WAV of [seconds] at [rate] whose every sample is [sample](frame, channel). */
fun writeWav(f: File, seconds: Double, rate: Int = 48_000, channels: Int = 1, sample: (Int, Int) -> Float): File {
    val frames = (seconds * rate).toInt()
    val bb = ByteBuffer.allocate(frames * channels * 2).order(ByteOrder.LITTLE_ENDIAN)
    for (i in 0 until frames) for (c in 0 until channels) bb.putShort((sample(i, c) * 32767f).toInt().toShort())
    f.writeBytes(VoiceRecorder.wavHeader(bb.capacity().toLong(), rate, channels) + bb.array())
    return f
}

/** Writes an MP4 of [frames] blank 1 kB AVC frames of [w]x[h] at [fps], a key frame each second. */
fun writeMp4(f: File, frames: Int, fps: Int, w: Int, h: Int): File {
    val m = MediaMuxer(f.path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
    val track = m.addTrack(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, w, h))
    m.start()
    val info = MediaCodec.BufferInfo()
    for (i in 0 until frames) {
        info.set(0, 1000, i * 1_000_000L / fps, if (i % fps == 0) MediaCodec.BUFFER_FLAG_KEY_FRAME else 0)
        m.writeSampleData(track, ByteBuffer.wrap(ByteArray(1000)), info)
    }
    m.stop(); m.release()
    return f
}
