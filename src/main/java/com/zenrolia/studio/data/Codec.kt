/*
 * Video codecs, each pairing a display label with a MIME type.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable enum class Codec(val label: String, val mime: String) { H264("H.264", "video/avc"), HEVC("HEVC", "video/hevc") }
