/*
 * Picks encoders from the device's regular codec list and answers whether a MIME type, a frame
 * size and rate, or the VP9 plus Opus pair for WebM can be encoded. It also estimates a target
 * bitrate. Every query rebuilds the codec list, so nothing is cached.
 */
package com.zenrolia.studio.engine

import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import com.zenrolia.studio.data.Codec
import com.zenrolia.studio.data.Quality

/** Queries the encoder capabilities of this device. */
object EncoderCaps {

    /** Derive a sane bitrate from a Quality factor and the stream geometry/fps. */
    fun bitrate(width: Int, height: Int, frameRate: Int, quality: Quality, customMbps: Float, codec: Codec): Int {
        // Custom skips the clamp below, so 8.5 Mbps gives exactly 8,500,000.
        if (quality == Quality.Custom) return (customMbps * 1_000_000).toInt()
        // ~0.11 bits per pixel per frame, scaled by quality factor.
        val bpp = quality.factor * 0.11f
        val h265Boost = if (codec == Codec.HEVC) 0.7f else 1.0f
        // With a factor of 1.0 at 1920x1080 and 30 fps, 62,208,000 pixels per second times 0.11
        // gives 6,842,880 bps, and HEVC's 0.7 lowers that to 4,790,016.
        val bps = (width.toLong() * height * frameRate * (bpp * h265Boost)).toInt()
        // Results are held between 0.5 and 120 Mbps.
        return bps.coerceIn(500_000, 120_000_000)
    }

    /** Prefer hardware encoders; fall back to software if that's all there is. */
    fun encoder(mime: String): MediaCodecInfo? {
        val all = MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos
            .filter { it.isEncoder && it.supportedTypes.any { t -> t.equals(mime, ignoreCase = true) } }
        // Sorting puts false before true, so hardware encoders come first, and the stable sort
        // keeps list order among equals.
        return all.sortedBy { !it.isHardwareAccelerated }.firstOrNull()
    }

    fun has(mime: String): Boolean = encoder(mime) != null

    /**
     * Either orientation of the size counts, and any exception from the capability lookup yields
     * false.
     */
    fun supports(mime: String, landscape: Int, portrait: Int, frameRate: Int = 30): Boolean = runCatching {
        val info = encoder(mime) ?: return false
        val caps = info.getCapabilitiesForType(mime).videoCapabilities
        caps.areSizeAndRateSupported(landscape, portrait, frameRate.toDouble()) ||
            caps.areSizeAndRateSupported(portrait, landscape, frameRate.toDouble())
    }.getOrDefault(false)

    /** WebM needs both a VP9 video encoder and an Opus audio encoder. */
    val webm: Boolean
        get() = has(MediaFormat.MIMETYPE_VIDEO_VP9) &&
            has(MediaFormat.MIMETYPE_AUDIO_OPUS)
}
