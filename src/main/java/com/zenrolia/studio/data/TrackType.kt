/*
 * Enumerates track kinds with display labels and flags that split visual kinds from audio kinds.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable
enum class TrackType(val label: String) {
    Effect("Effects"),
    Filter("Filters"),
    Text("Text"),
    Sticker("Stickers"),
    Overlay("Overlay"),
    Main("Main"),
    Audio("Audio"),
    Voiceover("Voiceover");

    /**
     * Follows declaration order, so Effect is 0 and Voiceover is 7.
     */
    val order: Int get() = ordinal
    val visual: Boolean get() = this == Overlay || this == Main || this == Text || this == Sticker
    val isAudio: Boolean get() = this == Audio || this == Voiceover
}
