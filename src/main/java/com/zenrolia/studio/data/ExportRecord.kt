/*
 * Serializable entry for one finished export: source project, output uri and path, type, size and
 * timing details, and its job.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

/**
 * When decoding, absent fields with defaults get them: id from newId(), date as decode time.
 */
@Serializable
data class ExportRecord(
    val id: String = newId(),
    val projectId: String,
    val projectName: String,
    val uri: String,
    val path: String,
    val name: String,
    val type: OutputType,
    val resolution: Int,
    val width: Int = 0,
    val height: Int = 0,
    val fps: Int,
    val size: Long,
    val durationUs: Long = 0L,
    val date: Long = System.currentTimeMillis(),
    val job: ExportJob,
)
