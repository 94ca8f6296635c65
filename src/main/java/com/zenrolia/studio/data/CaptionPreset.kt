/*
 * Caption style presets, each with a label; serialized by constant name.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable
enum class CaptionPreset(val label: String) {
    Clean("Clean"), BoldPop("Bold pop"), Boxed("Boxed"), Karaoke("Karaoke"), Outline("Outline"),
}
