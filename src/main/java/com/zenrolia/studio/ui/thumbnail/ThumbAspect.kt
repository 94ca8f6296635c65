/*
 * Preset output canvases with a label, ratio text and pixel size; ratio is width over height, so
 * YouTube gives about 1.78.
 */
package com.zenrolia.studio.ui.thumbnail

import kotlinx.serialization.Serializable

@Serializable enum class ThumbAspect(val label: String, val short: String, val w: Int, val h: Int) {
    YouTube("YouTube video", "16:9", 1280, 720),
    Shorts("Shorts / Reels", "9:16", 1080, 1920),
    Square("Square", "1:1", 1080, 1080),
    Portrait("Portrait post", "4:5", 1080, 1350);
    val ratio: Float get() = w.toFloat() / h
}
