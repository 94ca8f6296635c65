/*
 * Serializable aspect-ratio presets, each with a display label and width:height proportions.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable
enum class Format(val label: String, val w: Int, val h: Int) {
    Short("Short", 9, 16), Video("Video", 16, 9), Square("Square", 1, 1),
    Portrait("Portrait", 4, 5), Custom("Custom", 9, 16),
    ;
    /**
     * Custom shows its name instead of its 9:16 defaults.
     */
    val ratioLabel get() = if (this == Custom) "Custom" else "$w:$h"
}
