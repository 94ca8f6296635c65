package com.zenrolia.studio.ui.theme

/** A named preset seed colour. */
data class ColorPreset(val name: String, val seed: Int)
