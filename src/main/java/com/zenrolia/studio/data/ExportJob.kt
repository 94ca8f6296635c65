/*
 * Serializable export settings (output type, quality, codec, file naming, GIF and audio options)
 * and the job's runtime progress, held in one immutable value. Only projectId and projectName have
 * no default. Since copy() defaults each field to its current value, a copied job keeps its id and
 * createdAt.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

/**
 * The whole export configuration plus runtime state.
 */
@Serializable
data class ExportJob(
    val id: String = newId(),
    val projectId: String,
    val projectName: String,

    // Output
    val type: OutputType = OutputType.Video,
    val resolution: Int = 1080,
    val fps: Int = 30,
    val quality: Quality = Quality.Recommended,
    val mbps: Float = 12.0f,
    val codec: Codec = Codec.H264,
    val container: Container = Container.MP4,

    // Audio
    val audioKbps: Int = 192,

    val ratioW: Int = 0,
    val ratioH: Int = 0,

    // File / location
    val fileName: String = "Export",
    val location: SaveLocation = SaveLocation.Gallery,
    val folder: String? = null,
    val subfolder: String? = null,
    val exists: ExistsPolicy = ExistsPolicy.Number,

    // GIF
    val gifFps: Int = 12,
    val gifWidth: Int = 480,
    val gifLoop: Boolean = true,

    val wav: Boolean = false,
    val frameUs: Long = 0L,

    val stripMetadata: Boolean = true,

    // Runtime state
    val state: JobState = JobState.Queued,
    val progress: Float = 0f,
    val etaMs: Long = 0L,
    val resultUri: String? = null,
    val resultPath: String? = null,
    val error: String? = null,
    val outOfSpace: Boolean = false,
    val createdAt: Long = System.currentTimeMillis(),
) {
    /**
     * This getter has no backing field, so kotlinx.serialization skips it and equals ignores it.
     * It is recomputed from resolution on every read through the top-level resLabel function.
     */
    val resLabel: String get() = resLabel(resolution)
}
