/*
 * Serializable frame styles with display labels. isFit marks the three styles that place the photo
 * inside a fixed aspect ratio.
 */
package com.zenrolia.studio.ui.photo

import kotlinx.serialization.Serializable

@Serializable
enum class FrameStyle(val label: String) {
    None("None"), Border("Border"), Polaroid("Polaroid"), Line("Inner line"),
    Rounded("Rounded"), Shadow("Card"), Film("Film"),
    // § Fit styles place the photo inside the given aspect ratio.
    FitSquare("Fit 1:1"), FitPortrait("Fit 4:5"), FitStory("Fit 9:16");
    val isFit get() = this == FitSquare || this == FitPortrait || this == FitStory
}
