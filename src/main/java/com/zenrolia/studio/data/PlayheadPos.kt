/*
 * Serializable set of two playhead positions, each carrying a display label.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable
enum class PlayheadPos(val label: String) {
    Centre("Centre"),
    LeftThird("Left third"),
}
