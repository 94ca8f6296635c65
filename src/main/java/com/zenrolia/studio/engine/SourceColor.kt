/*
 * Describes a video source's colour signalling and reads it from MediaFormat values. The
 * companion's of(MediaFormat) builds a SourceColor from one track format, and with(MediaFormat)
 * layers a later format over an existing value; the derived flags then feed label. of(Context,
 * uri) probes the first video track through a MediaExtractor and memoizes the result in a shared
 * map, which learned() can later upgrade when a better-signalled value turns up. Zero means absent
 * or unspecified throughout.
 */
package com.zenrolia.studio.engine

import android.content.Context
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import java.util.concurrent.ConcurrentHashMap

/**
 * What colour space a source is: standard/curve/range as the raw [MediaFormat] colour constants,
 * plus whether it is 10-bit. `0` means "not signalled".
 */
data class SourceColor(
    val standard: Int = 0,     // MediaFormat.KEY_COLOR_STANDARD
    val transfer: Int = 0,     // MediaFormat.KEY_COLOR_TRANSFER
    val range: Int = 0,        // MediaFormat.KEY_COLOR_RANGE
    val tenBit: Boolean = false,
) {
    val bt2020 get() = standard == MediaFormat.COLOR_STANDARD_BT2020
    val hlg get() = transfer == MediaFormat.COLOR_TRANSFER_HLG
    val pq get() = transfer == MediaFormat.COLOR_TRANSFER_ST2084
    /**
     * Only the transfer curve decides HDR; the standard is not consulted, so an HLG transfer
     * counts even without BT.2020.
     */
    val hdr get() = hlg || pq

    /** 10-bit BT.2020 content without an HDR curve (looks like log footage). */
    val looksLog get() = bt2020 && !hdr && tenBit

    /** Human label for the colour card — short, plain, one line. */
    val label: String get() = when {
        // Order matters: the HDR curves are checked first, so a 10-bit BT.2020 HLG source reads
        // "HDR · HLG" and never gets the log label, and looksLog comes before the plain 10-bit
        // case.
        hlg -> "HDR · HLG"
        pq -> "HDR · PQ (HDR10)"
        looksLog -> "10-bit BT.2020, no HDR curve"
        tenBit -> "SDR · 10-bit"
        else -> "SDR"
    }

    /**
     * Merge what [f] signals OVER the current values; keys that are absent or 0 keep the current value.
     */
    fun with(f: MediaFormat): SourceColor = SourceColor(
        standard = f.getIntOrNull(MediaFormat.KEY_COLOR_STANDARD) ?: standard,
        transfer = f.getIntOrNull(MediaFormat.KEY_COLOR_TRANSFER) ?: transfer,
        range = f.getIntOrNull(MediaFormat.KEY_COLOR_RANGE) ?: range,
        tenBit = tenBit,
    )

    companion object {

        /**
         * A field-for-field read of what's signalled in [f]. 10-bit is taken from the codec profile,
         * or from an HLG/PQ transfer when the profile doesn't say so.
         */
        fun of(f: MediaFormat): SourceColor {
            // A missing MIME falls through to the else branch below, so only the transfer fallback
            // can set 10-bit.
            val mime = f.getString(MediaFormat.KEY_MIME).orEmpty()
            // An absent or zero profile becomes 0, which matches none of the 10-bit profiles
            // listed.
            val profile = f.getIntOrNull(MediaFormat.KEY_PROFILE) ?: 0
            // Example: HEVC in plain Main profile but with an ST2084 transfer still comes out
            // 10-bit through the transfer fallback after the when.
            val tenBit = when (mime) {
                MediaFormat.MIMETYPE_VIDEO_HEVC ->
                    profile == MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10 ||
                        profile == MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10HDR10 ||
                        profile == MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10HDR10Plus
                MediaFormat.MIMETYPE_VIDEO_AV1 ->
                    profile == MediaCodecInfo.CodecProfileLevel.AV1ProfileMain10 ||
                        profile == MediaCodecInfo.CodecProfileLevel.AV1ProfileMain10HDR10 ||
                        profile == MediaCodecInfo.CodecProfileLevel.AV1ProfileMain10HDR10Plus
                MediaFormat.MIMETYPE_VIDEO_AVC ->
                    profile == MediaCodecInfo.CodecProfileLevel.AVCProfileHigh10 ||
                        profile == MediaCodecInfo.CodecProfileLevel.AVCProfileHigh422 ||
                        profile == MediaCodecInfo.CodecProfileLevel.AVCProfileHigh444
                MediaFormat.MIMETYPE_VIDEO_VP9 ->
                    profile in listOf(
                        MediaCodecInfo.CodecProfileLevel.VP9Profile2,
                        MediaCodecInfo.CodecProfileLevel.VP9Profile3,
                        MediaCodecInfo.CodecProfileLevel.VP9Profile2HDR,
                        MediaCodecInfo.CodecProfileLevel.VP9Profile3HDR,
                        MediaCodecInfo.CodecProfileLevel.VP9Profile2HDR10Plus,
                        MediaCodecInfo.CodecProfileLevel.VP9Profile3HDR10Plus,
                    )
                else -> false
            } || f.getIntOrNull(MediaFormat.KEY_COLOR_TRANSFER)
                ?.let { it == MediaFormat.COLOR_TRANSFER_HLG || it == MediaFormat.COLOR_TRANSFER_ST2084 }
                ?: false
            // Unlike with(), every field here is read fresh, and absent keys become 0 rather than
            // keeping an earlier value.
            return SourceColor(
                standard = f.getIntOrNull(MediaFormat.KEY_COLOR_STANDARD) ?: 0,
                transfer = f.getIntOrNull(MediaFormat.KEY_COLOR_TRANSFER) ?: 0,
                range = f.getIntOrNull(MediaFormat.KEY_COLOR_RANGE) ?: 0,
                tenBit = tenBit,
            )
        }

        /** The signalled key's value only if it's PRESENT and meaningful (not `KEY_*_UNSPECIFIED` = 0). */
        private fun MediaFormat.getIntOrNull(key: String): Int? =
            if (containsKey(key)) runCatching { getInteger(key) }.getOrNull()?.takeIf { it != 0 } else null

        // Keyed by the uri string and shared across threads. It also holds default results from
        // failed probes, and the shown code never removes entries.
        private val cache = ConcurrentHashMap<String, SourceColor>()

        /**
         * Read the colour space of [uri]'s first video stream (infallible; defaults on failure).
         * Cached per uri.
         */
        fun of(ctx: Context, uri: String?): SourceColor {
            // A null or empty uri returns the default without touching the cache.
            if (uri.isNullOrEmpty()) return SourceColor()
            // A hit is returned as is, even if it is the default stored after an earlier failed
            // probe.
            cache[uri]?.let { return it }
            // Any exception from setting the source or reading track formats yields the default,
            // and so does a file with no "video/" track.
            val result = runCatching {
                val ex = MediaExtractor()
                try {
                    MediaProbe.setSource(ex, ctx, uri)
                    (0 until ex.trackCount)
                        .map { ex.getTrackFormat(it) }
                        .firstOrNull { it.getString(MediaFormat.KEY_MIME)?.startsWith("video/") == true }
                        ?.let(::of)
                } finally {
                    // Runs in finally, so the extractor is released even when probing throws.
                    ex.release()
                }
            }.getOrNull() ?: SourceColor()
            // Two concurrent first calls may both probe, and the later write wins.
            cache[uri] = result
            return result
        }

        /**
         * Record the colour space [c] for [uri]. An existing entry is only replaced when it signalled
         * neither standard nor transfer and [c] does.
         */
        fun learned(uri: String, c: SourceColor) {
            val existing = cache[uri]
            // Example: an entry cached as all zeros after a failed probe is replaced by a c whose
            // standard is BT.2020. An entry that already has a transfer is kept, whatever c says.
            if (existing == null || (existing.standard == 0 && existing.transfer == 0 && (c.standard != 0 || c.transfer != 0))) {
                cache[uri] = c
            }
        }
    }
}
