package com.zenrolia.studio.ui.editor

/** Overlay and compare options for the editor preview. */
data class PreviewOpts(
    val safeZone: Boolean = false,
    val grid: Boolean = false,
    val titleSafe: Boolean = false,
    val centerCross: Boolean = false,
    val cropGuide: String? = null,
    val compare: Boolean = false,
    val split: Float = 0.5f,         // compare split position 0..1
    val scope: Int = 0,
)
