package com.zenrolia.studio.ui.editor.panels

import kotlinx.serialization.Serializable

/** A row of the packaged sound catalogue. */
@Serializable
data class SoundEntry(
    val id: String,
    val name: String,
    val type: String,
    val category: String,
    val file: String,
    val durationMs: Long = 0,
    val bpm: Int = 0,
)
