package com.zenrolia.studio.ui.music

/** A piano key's position and note, used for hit-testing. */
data class K(
    val pitch: Int,
    val x: Float,
    val y: Float,
    val w: Float,
    val h: Float,
    val black: Boolean,
    val name: String,
    val root: Boolean,
)
