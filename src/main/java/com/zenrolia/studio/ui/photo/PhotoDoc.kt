package com.zenrolia.studio.ui.photo

import com.zenrolia.studio.data.Adjust
import com.zenrolia.studio.data.newId
import kotlinx.serialization.Serializable

/**
 * The entire non-destructive state of one project.
 * Edits replace pieces of this; the photo pixels are only ever the source + export.
 */
@Serializable
data class PhotoDoc(
    val id: String = newId(),
    val name: String = "Photo",
    val source: String = "",
    val createdAt: Long = System.currentTimeMillis(),
    val editedAt: Long = System.currentTimeMillis(),
    val geo: Geo = Geo(),
    val adjust: Adjust = Adjust(),
    // ── Look (defaults = no-op) ──
    val clarity: Float = 0f, val whites: Float = 0f, val blacks: Float = 0f,
    val filter: String? = null, val filterStrength: Float = 1f,
    val mask: String? = null,
    val cutBg: CutoutBg = CutoutBg(),
    // ── Markup ──
    val strokes: List<Stroke> = emptyList(),
    val layers: List<Layer> = emptyList(),
    // ── Frame ──
    val frame: FrameSpec = FrameSpec(),
) {
    // Every colour/tone setting, including adjust, is part of the colour key.
    // Geometry, markup and frame are excluded.
    fun colourKey() = listOf(adjust, clarity, whites, blacks, filter, filterStrength,
        mask, cutBg)
}
