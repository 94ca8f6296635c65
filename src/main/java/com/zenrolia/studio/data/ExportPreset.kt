/*
 * Serializable named bundle of export settings in which every field except name has a default, so
 * a preset can be created from just a name.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable
data class ExportPreset(
    val name: String,
    val resolution: Int = 1080,
    val fps: Int = 30,
    val quality: Quality = Quality.Recommended,
    val mbps: Float = 12f,
    val codec: Codec = Codec.H264,
    val container: Container = Container.MP4,
    val audioKbps: Int = 192,
    val ratioW: Int = 0,
    val ratioH: Int = 0,
)
