/*
 * Carries the outcome of one export: target, width, height, size and duration in microseconds.
 */
package com.zenrolia.studio.engine

data class ExportResult(
    val target: OutTarget,
    val width: Int,
    val height: Int,
    val size: Long,
    val durationUs: Long,
)
