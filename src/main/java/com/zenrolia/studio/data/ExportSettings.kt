/*
 * Holds the whole export configuration as one immutable, serializable value covering encoding,
 * where and how files are saved, device behaviour during export, privacy and saved presets.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so ExportSettings() is a complete configuration, and
 * kotlinx.serialization fills in any key missing from stored data; changes are made through
 * copy().
 */
@Serializable
data class ExportSettings(
    val preset: String = "Video",
    val resolution: Int = 1080,
    val fps: Int = 30,
    val quality: Quality = Quality.Recommended,
    val mbps: Float = 12f,
    val codec: Codec = Codec.H264,
    val container: Container = Container.MP4,
    val audioKbps: Int = 192,

    val location: SaveLocation = SaveLocation.Gallery,
    val customFolder: String? = null,
    val subfolderPerProject: Boolean = false,
    val pattern: String = "{project}_{res}_{date}",
    val exists: ExistsPolicy = ExistsPolicy.Number,

    val keepScreenOn: Boolean = true,
    val pauseLowBattery: Boolean = true,
    val notify: Boolean = true,
    val autoShare: Boolean = false,
    val vibrate: Boolean = true,

    val stripMetadata: Boolean = true,
    val hdr: HdrPolicy = HdrPolicy.Sdr,
    val history: Retention = Retention.Forever,

    val myPresets: List<ExportPreset> = emptyList(),
)
