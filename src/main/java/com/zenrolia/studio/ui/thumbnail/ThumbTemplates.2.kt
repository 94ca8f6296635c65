/*
 * Builds Layer values for thumbnail templates: shape layers from named shape specs, photo slots,
 * and text layers from named text presets, each with an optional lambda that adjusts the looked-up
 * spec before it is placed. Slot width is computed as aspect.h * ws divided by half the shorter
 * side, so for 1600 by 900 and ws 0.5 it is 900 * 0.5 / 450 = 1.0.
 */
package com.zenrolia.studio.ui.thumbnail

import com.zenrolia.studio.data.TextBg
import com.zenrolia.studio.data.TextSpec
import com.zenrolia.studio.ui.photo.ImageLook
import com.zenrolia.studio.ui.photo.Layer
import com.zenrolia.studio.ui.photo.LayerKind
import com.zenrolia.studio.ui.photo.ShapeSpec
import com.zenrolia.studio.ui.photo.Shapes
import com.zenrolia.studio.ui.photo.textPresets

/**
 * Shared image look with cutout and outline settings that callers can pass as a slot's look.
 */
internal val Cutout = ImageLook(cutout = 0.22f, outlineColor = -1, outlineWidth = 0.5f)
@Suppress("unused")
private val keep = TextBg.None

/** Looks up a text preset by its name; throws if no preset has that name. */
private fun preset(name: String): TextSpec =
    textPresets.first { it.first == name }.second

/**
 * Fetches the named spec from Shapes, then passes it through c, which defaults to returning it
 * unchanged.
 */
internal fun shape(
    shapeName: String, x: Float, y: Float, w: Float, rot: Float = 0f,
    c: (ShapeSpec) -> ShapeSpec = { it },
) = Layer(
    kind = LayerKind.Shape, x = x, y = y, w = w, rot = rot,
    shape = c(Shapes.spec(shapeName)),
)

/** Photo slot whose width is given as a fraction of the aspect's shorter side. */
internal fun slot(
    aspect: ThumbAspect, x: Float, y: Float, ws: Float, rPct: Float,
    look: ImageLook = ImageLook(),
) = Layer(
    kind = LayerKind.Image, label = "Photo", x = x, y = y,
    w = aspect.h * ws / (minOf(aspect.w, aspect.h) * 0.5f), imageRadius = rPct,
    look = look,
)

/** Text layer built from a named preset with the given text and size. */
internal fun text(
    text: String, preset: String, size: Float, x: Float, y: Float,
    rot: Float = 0f, c: (TextSpec) -> TextSpec = { it },
) = Layer(
    kind = LayerKind.Text, x = x, y = y, rot = rot,
    text = c(
        preset(preset).copy(
            text = text,
            sizePct = size,
        )
    ),
)
