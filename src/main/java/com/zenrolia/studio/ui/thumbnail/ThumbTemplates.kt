/*
 * Builds the preset thumbnail layouts: each template turns a ThumbAspect into a list of layers
 * made of photo slots, text and shapes. Every builder compares the aspect ratio with 1.2 and
 * returns one arrangement for ratios at or above it and a rearranged, usually sparser one below
 * it. Trailing lambdas and the small helpers near the end change a default spec through copy, so
 * only the named fields differ. Nothing is cached, so each call returns a new list from listOf.
 */
package com.zenrolia.studio.ui.thumbnail

import com.zenrolia.studio.data.TextAlign
import com.zenrolia.studio.data.TextBg
import com.zenrolia.studio.data.TextSpec
import com.zenrolia.studio.ui.photo.ImageLook
import com.zenrolia.studio.ui.photo.Layer
import com.zenrolia.studio.ui.photo.LayerKind
import com.zenrolia.studio.ui.photo.ShapeSpec
import com.zenrolia.studio.ui.photo.Shapes
import com.zenrolia.studio.ui.photo.textPresets

object ThumbTemplates {

    /**
     * Each entry pairs a key and display text with a lambda from ThumbAspect to layers, so a
     * template's layers exist only once that lambda is invoked with a concrete aspect.
     */
    val all = listOf(
        ThumbTemplate("face", "Face + title", "Big reaction face with a bold two-line title") { faceLayers(it) },
        ThumbTemplate("beforeafter", "Before / after", "Two photos side by side with labels") { beforeAfterLayers(it) },
        ThumbTemplate("list", "Top 5 list", "Huge number + topic, great for list videos") { top5Layers(it) },
        ThumbTemplate("reaction", "Reaction", "Circle what matters and point at it") { reactionLayers(it) },
        ThumbTemplate("versus", "Versus", "Two contenders and a big VS") { versusLayers(it) },
        ThumbTemplate("tutorial", "How-to", "Clean tutorial look with a step badge") { howToLayers(it) },
        ThumbTemplate("bar", "Title bar", "Simple dark bar with your title") { titleLayers(it) },
        ThumbTemplate("breaking", "Breaking", "News-style alert banner") { breakingLayers(it) },
        ThumbTemplate("neon", "Gaming", "Neon title with a burst") { epicWinLayers(it) },
        ThumbTemplate("minimal", "Minimal", "One big word, nothing else") { wowLayers(it) }
    )

    /** A big shocked face with a punchy two-line hook. */
    private fun faceLayers(a: ThumbAspect): List<Layer> =
        if (a.ratio >= 1.2f) {
            // The 1.2 threshold sends a ratio of 1.0 to the else branch; only this wider branch
            // adds the arrow, which has a rotation of -24.
            listOf(
                slot(a, 0.74f, 0.56f, 1.02f, 0.78f, Cutout),
                text("YOU WON'T\nBELIEVE THIS", "Bold yellow", 0.17f, 0.30f, 0.50f, -3f),
                shape("arrow", 0.56f, 0.78f, 0.70f, -24f)
            )
        } else {
            // With less width the title moves to 0.20 in its last coordinate and the cutout slot
            // takes the lower part.
            listOf(
                slot(a, 0.50f, 0.66f, 0.62f, 0.78f, Cutout),
                text("YOU WON'T\nBELIEVE THIS", "Bold yellow", 0.15f, 0.50f, 0.20f, -3f)
            )
        }

    /** Two photos with a big VS between them. */
    private fun versusLayers(a: ThumbAspect): List<Layer> =
        if (a.ratio >= 1.2f) {
            // The THIS and THAT values of 0.22 and 0.78 roughly mirror the slots' 0.24 and 0.76
            // around 0.5, keeping both labels symmetric with the burst at the centre.
            listOf(
                slot(a, 0.24f, 0.56f, 0.95f, 0.80f, Cutout),
                slot(a, 0.76f, 0.56f, 0.95f, 0.80f, Cutout),
                shape("burst", 0.50f, 0.50f, 1.05f),
                text("VS", "Comic", 0.24f, 0.50f, 0.50f, -6f) { it.copy(color = 0xFFFF3B30.toInt()) },
                text("THIS", "Punch", 0.09f, 0.22f, 0.12f),
                text("THAT", "Punch", 0.09f, 0.78f, 0.12f)
            )
        } else {
            // The 0.24/0.76 pair moves into the slots' second coordinate, and both side labels are
            // dropped so only VS remains.
            listOf(
                slot(a, 0.50f, 0.24f, 0.44f, 1.0f, Cutout),
                slot(a, 0.50f, 0.76f, 0.44f, 1.0f, Cutout),
                shape("burst", 0.50f, 0.50f, 0.60f),
                text("VS", "Comic", 0.16f, 0.50f, 0.50f, -6f) { it.copy(color = 0xFFFF3B30.toInt()) }
            )
        }

    /** Step badge plus a big clean title and a photo. */
    private fun howToLayers(a: ThumbAspect): List<Layer> =
        if (a.ratio >= 1.2f) {
            // Both branches use the same plain photo look, so a change to one look should be made in
            // both.
            listOf(
                slot(a, 0.76f, 0.50f, 0.82f, 1.0f, ImageLook()),
                text("HOW TO", "Pill", 0.07f, 0.20f, 0.18f) { it.copy(weight = 900) },
                text("Edit like\na pro", "Clean", 0.16f, 0.27f, 0.52f) { it.copy(align = TextAlign.Left) },
                text("STEP 1", "Red box", 0.06f, 0.16f, 0.84f)
            )
        } else {
            listOf(
                text("HOW TO", "Pill", 0.07f, 0.50f, 0.10f) { it.copy(weight = 900) },
                text("Edit like a pro", "Clean", 0.11f, 0.50f, 0.20f),
                slot(a, 0.50f, 0.58f, 0.50f, 0.90f, ImageLook())
            )
        }

    /** A classic dark title bar across a photo. */
    private fun titleLayers(a: ThumbAspect): List<Layer> = listOf(
        shape("block", 0.50f, if (a.ratio >= 1.2f) 0.82f else 0.84f, if (a.ratio >= 1.2f) 0.75f else 0.60f) {
            // The aspect is passed through because titleShape picks its stroke width from the same
            // 1.2 test.
            titleShape(a, it)
        },
        text("YOUR VIDEO TITLE", "Punch", if (a.ratio >= 1.2f) 0.11f else 0.09f, 0.50f,
            if (a.ratio >= 1.2f) 0.82f else 0.84f) { titleText(it) }
    )

    /** A breaking-news label above a light banner with the headline. */
    private fun breakingLayers(a: ThumbAspect): List<Layer> {
        // One anchor drives all three layers: for ratio 1.2 or more y is 0.76, so the label sits
        // at 0.66 and the banner and its text at 0.80; otherwise they sit at 0.70 and 0.84.
        val y = if (a.ratio >= 1.2f) 0.76f else 0.80f
        return listOf(
            text("BREAKING", "Red box", if (a.ratio >= 1.2f) 0.08f else 0.07f, 0.20f, y - 0.10f) {
                // Extra letter spacing applies only to this label; the Red box style is otherwise
                // left as it is.
                it.copy(letterSpacing = 0.05f)
            },
            shape("block", 0.50f, y + 0.04f, if (a.ratio >= 1.2f) 0.50f else 0.35f) { breakingShape(a, it) },
            text("SOMETHING BIG JUST HAPPENED", "Clean",
                if (a.ratio >= 1.2f) 0.075f else 0.055f, 0.50f, y + 0.04f) { breakingBannerText(it) }
        )
    }

    /** Neon gaming title with a glowing photo. */
    private fun epicWinLayers(a: ThumbAspect): List<Layer> =
        if (a.ratio >= 1.2f) {
            // The wide and narrow branches repeat the same teal glow, so the two
            // ImageLook calls must be kept in step by hand.
            listOf(
                slot(a, 0.80f, 0.58f, 0.90f, 0.80f,
                    ImageLook(glow = 0.6f, glowColor = 0xFF20D3B5.toInt())),
                text("EPIC WIN", "Neon", 0.20f, 0.34f, 0.42f, -4f),
                text("NEW RECORD", "Pink neon", 0.08f, 0.34f, 0.72f)
            )
        } else {
            listOf(
                text("EPIC WIN", "Neon", 0.17f, 0.50f, 0.18f, -4f),
                slot(a, 0.50f, 0.60f, 0.55f, 0.80f,
                    ImageLook(glow = 0.6f, glowColor = 0xFF20D3B5.toInt()))
            )
        }

    /** Just one giant word. */
    private fun wowLayers(a: ThumbAspect): List<Layer> = listOf(
        text("WOW", "Punch", 0.38f, 0.50f, 0.50f) { it.copy(strokeWidth = 0f, shadowX = 0.40f) }
    )

    /** Two photos with before and after labels. */
    private fun beforeAfterLayers(a: ThumbAspect): List<Layer> =
        if (a.ratio >= 1.2f) {
            // The divider is a long white line rotated 90 without a shadow; the yellow arrow after
            // it sits at the same 0.50, 0.50 point.
            val l = listOf(
                slot(a, 0.25f, 0.50f, 1.0f, 0.89f),
                slot(a, 0.75f, 0.50f, 1.0f, 0.89f),
                shape("line", 0.50f, 0.50f, 0.55f, 90f) {
                    it.copy(color = 0xFFFFFFFF.toInt(), shadow = false, aspect = 6.5f)
                },
                text("BEFORE", "Dark box", 0.09f, 0.20f, 0.86f) { it.copy(weight = 900) },
                text("AFTER", "Red box", 0.09f, 0.80f, 0.86f),
                shape("arrow", 0.50f, 0.50f, 0.55f) {
                    it.copy(color = 0xFFFFD60A.toInt(), outlineColor = 0xFF000000.toInt())
                }
            )
            l
        } else {
            // Here the 0.25/0.75 pair moves into the second coordinate, the divider is not rotated
            // and is stretched longer, and the arrow is left out.
            listOf(
                slot(a, 0.50f, 0.25f, 0.50f, 2.25f),
                slot(a, 0.50f, 0.75f, 0.50f, 2.25f),
                shape("line", 0.50f, 0.50f, 0.30f) {
                    it.copy(color = 0xFFFFFFFF.toInt(), shadow = false, aspect = 10f)
                },
                text("BEFORE", "Dark box", 0.08f, 0.24f, 0.44f) { it.copy(weight = 900) },
                text("AFTER", "Red box", 0.08f, 0.24f, 0.94f)
            )
        }

    /** A bold outlined number with a short topic. */
    private fun top5Layers(a: ThumbAspect): List<Layer> =
        if (a.ratio >= 1.2f) {
            // The trailing lambda gives the number a stroke width of 0.06, while the narrow branch
            // keeps the style's default stroke.
            listOf(
                slot(a, 0.78f, 0.55f, 0.95f, 0.85f, Cutout),
                text("5", "Bold yellow", 0.62f, 0.15f, 0.50f, -4f) { it.copy(strokeWidth = 0.06f) },
                text("BEST\nTIPS", "Punch", 0.16f, 0.43f, 0.42f),
                text("#1 WILL SHOCK YOU", "Red box", 0.06f, 0.43f, 0.80f)
            )
        } else {
            listOf(
                text("5", "Bold yellow", 0.50f, 0.50f, 0.20f, -4f),
                text("BEST TIPS", "Punch", 0.13f, 0.50f, 0.42f),
                slot(a, 0.50f, 0.72f, 0.50f, 0.85f, Cutout)
            )
        }

    /** Dark block behind the title bar; its stretch follows the aspect. */
    private fun titleShape(a: ThumbAspect, s: ShapeSpec): ShapeSpec = s.copy(
        color = 0xE6000000.toInt(),
        aspect = if (a.ratio >= 1.2f) 7.2f else 4.6f, outline = 0f
    )

    /**
     * Clearing stroke and shadow keeps the title flat, so only the dark block behind it sets it
     * apart.
     */
    private fun titleText(s: TextSpec): TextSpec = s.copy(strokeWidth = 0f, shadowX = 0f)
    /**
     * The white banner keeps its outline, and its stretch follows the same 1.2 test as its
     * length, 9 for wider aspects and 7 otherwise.
     */
    private fun breakingShape(a: ThumbAspect, s: ShapeSpec): ShapeSpec = s.copy(
        color = 0xFFFFFFFF.toInt(), shadow = false,
        aspect = if (a.ratio >= 1.2f) 9f else 7f
    )
    /**
     * Dark text with no shadow is needed because the banner under it is white, where the style's
     * default colour would not stand out.
     */
    private fun breakingBannerText(s: TextSpec): TextSpec = s.copy(color = 0xFF111111.toInt(), shadowX = 0f)

    /** A circled spot with an arrow pointing at it. */
    private fun reactionLayers(a: ThumbAspect): List<Layer> =
        if (a.ratio >= 1.2f) {
            // The arrow is rotated 200 so it points back from the cutout toward the scribble on
            // the left.
            listOf(
                slot(a, 0.82f, 0.64f, 0.75f, 0.80f, Cutout),
                shape("scribble", 0.38f, 0.48f, 1.50f),
                shape("arrow", 0.62f, 0.62f, 0.65f, 200f),
                text("WAIT… WHAT?!", "Punch", 0.12f, 0.33f, 0.14f, -2f)
            )
        } else {
            // In the narrow layout the arrow is rotated -60 and comes last in the list, after the
            // slot it points from.
            listOf(
                shape("scribble", 0.50f, 0.38f, 0.90f),
                text("WAIT… WHAT?!", "Punch", 0.11f, 0.50f, 0.10f, -2f),
                slot(a, 0.62f, 0.78f, 0.38f, 0.80f, Cutout),
                shape("arrow", 0.30f, 0.62f, 0.50f, -60f)
            )
        }
}

/**
 * Shared image look with cutout and outline settings that callers can pass as a slot's look.
 */
internal val Cutout = ImageLook(outline = 0.5f, outlineColor = -1)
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
    kind = LayerKind.Shape, x = x, y = y, scale = w, rotation = rot,
    shape = c(Shapes.spec(shapeName)),
)

/** Photo slot whose width is given as a fraction of the aspect's shorter side. */
internal fun slot(
    aspect: ThumbAspect, x: Float, y: Float, ws: Float, rPct: Float,
    look: ImageLook = ImageLook(),
) = Layer(
    kind = LayerKind.Image, name = "Photo", x = x, y = y,
    scale = aspect.h * ws / (minOf(aspect.w, aspect.h) * 0.5f), slotAspect = rPct,
    look = look,
)

/** Text layer built from a named preset with the given text and size. */
internal fun text(
    text: String, preset: String, size: Float, x: Float, y: Float,
    rot: Float = 0f, c: (TextSpec) -> TextSpec = { it },
) = Layer(
    kind = LayerKind.Text, x = x, y = y, rotation = rot,
    text = c(
        preset(preset).copy(
            text = text,
            size = size,
        )
    ),
)
