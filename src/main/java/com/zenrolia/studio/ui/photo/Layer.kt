/*
 * Describes one serializable photo layer, with its placement, transform, visibility flags and
 * kind-specific content, and derives slot and label values from them.
 */
package com.zenrolia.studio.ui.photo

import com.zenrolia.studio.data.TextSpec
import com.zenrolia.studio.data.newId
import kotlinx.serialization.Serializable

@Serializable
data class Layer(
    val id: String = newId(),
    val kind: LayerKind,
    val name: String = "",
    val x: Float = 0.5f,
    val y: Float = 0.5f,
    val scale: Float = 1f,
    val rotation: Float = 0f,
    val opacity: Float = 1f,
    val flipH: Boolean = false,
    val locked: Boolean = false,
    val hidden: Boolean = false,
    val text: TextSpec? = null,
    val sticker: String? = null,
    val image: String? = null,
    val slotAspect: Float = 0.8f,
    val shape: ShapeSpec? = null,
    val look: ImageLook = ImageLook(),
    val original: String? = null,
    val mask: String? = null,
    val crop: List<Int>? = null,
) {
    /**
     * An image layer that has no image yet counts as an empty slot.
     */
    val isSlot: Boolean get() = kind == LayerKind.Image && image == null
    val label: String get() = when (kind) {
        // Newlines become spaces, and null or blank text falls back to "Text"; for example "\n"
        // becomes " ", which is blank, so the label is "Text".
        LayerKind.Text -> (text?.text ?: "Text").replace('\n', ' ').ifBlank { "Text" }
        else -> name.ifBlank { kind.name }
    }
}
