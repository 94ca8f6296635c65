package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

/** All editor-wide preferences. */
@Serializable
data class EditorSettings(
    val alwaysDark: Boolean = true,
    val format: Format = Format.Short,
    val resolution: Int = 1080,
    val fps: Int = 30,
    val photoSec: Float = 3.0f,
    val kenBurns: Boolean = false,
    val defaultTransition: String? = null,
    val transitionMs: Int = 500,
    val magnetic: Boolean = true,
    val snapping: Boolean = true,
    val snapPlayhead: Boolean = true,
    val snapClips: Boolean = true,
    val snapBeats: Boolean = true,
    val snapKeyframes: Boolean = true,
    val toolbarLabels: Boolean = true,
    val toolOrder: List<String> = emptyList(),
    val favouriteTools: List<String> = emptyList(),
    val confirmDelete: Boolean = false,
    val undoSize: Int = 100,
)
