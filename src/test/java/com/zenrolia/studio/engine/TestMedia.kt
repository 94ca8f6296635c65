package com.zenrolia.studio.engine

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
