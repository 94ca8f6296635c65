/*
 * Builds a fixed sticker catalogue once, when the object is first touched: the category names, an
 * ordered list of sticker definitions, and a lookup by id. The fixed entries are added in source
 * order, grouped by category. Each emoji in the private list then becomes one entry at the end.
 * Callers read categories and all directly and resolve stored ids through find.
 */
package com.zenrolia.studio.data

/**
 * The sticker library: the category names and every sticker definition,
 * the fixed stickers first and one sticker per emoji after them.
 */
object Stickers {
    /**
     * The order here is not the order of all, where the Emoji entries come last; nothing in this
     * object ties the two together.
     */
    val categories = listOf("Shapes", "Arrows", "Emoji", "Buttons", "Callouts", "Badges")

    // Declared before [all], which reads it while the object is initialised.
    private val emojis = listOf(
        "😀", "😂", "🥹", "😍", "😎", "🤯", "😱", "🥳", "😴", "🤔",
        "👍", "👏", "🙌", "🔥", "✨", "💯", "❤️", "💙", "⭐", "🎉",
        "🎬", "🎵", "📌", "✅", "❌", "⚠️", "💡", "🚀", "👀", "💥",
        "☀️", "🌊", "🍕", "☕", "📷", "🎮",
    )

    /**
     * Each emoji entry gets the id emoji_ plus its index in emojis, and the emoji is passed as
     * both its label and a fourth argument. The first emoji becomes emoji_0 and the last emoji_35,
     * so inserting into or reordering that list changes which emoji an existing id names.
     */
    val all: List<StickerDef> = buildList {
        // Shapes
        add(StickerDef("circle", "Circle", "Shapes"))
        add(StickerDef("ring", "Ring", "Shapes"))
        add(StickerDef("square", "Square", "Shapes"))
        add(StickerDef("rounded", "Rounded box", "Shapes"))
        add(StickerDef("triangle", "Triangle", "Shapes"))
        add(StickerDef("star", "Star", "Shapes"))
        add(StickerDef("heart", "Heart", "Shapes"))
        add(StickerDef("burst", "Burst", "Shapes"))
        add(StickerDef("underline", "Underline", "Shapes"))
        add(StickerDef("highlight", "Highlight", "Shapes"))
        add(StickerDef("cross", "Cross", "Shapes"))
        add(StickerDef("check", "Check", "Shapes"))

        // Arrows
        add(StickerDef("arrow_r", "Arrow", "Arrows"))
        add(StickerDef("arrow_curve", "Curved arrow", "Arrows"))
        add(StickerDef("arrow_hand", "Hand-drawn", "Arrows"))
        add(StickerDef("arrow_double", "Double arrow", "Arrows"))
        add(StickerDef("arrow_down", "Down", "Arrows"))
        add(StickerDef("arrow_bold", "Bold arrow", "Arrows"))

        // Buttons
        add(StickerDef("btn_subscribe", "Subscribe", "Buttons"))
        add(StickerDef("btn_subscribed", "Subscribed", "Buttons"))
        add(StickerDef("btn_like", "Like", "Buttons"))
        add(StickerDef("btn_bell", "Bell", "Buttons"))
        add(StickerDef("btn_follow", "Follow", "Buttons"))
        add(StickerDef("btn_share", "Share", "Buttons"))
        add(StickerDef("btn_comment", "Comment", "Buttons"))
        add(StickerDef("btn_link", "Link below", "Buttons"))

        // Callouts
        add(StickerDef("call_speech", "Speech bubble", "Callouts"))
        add(StickerDef("call_think", "Thought bubble", "Callouts"))
        add(StickerDef("call_box", "Label", "Callouts"))
        add(StickerDef("call_tag", "Name tag", "Callouts"))
        add(StickerDef("call_pin", "Pin", "Callouts"))
        add(StickerDef("call_number", "Step number", "Callouts"))

        // Badges
        add(StickerDef("badge_new", "NEW", "Badges"))
        add(StickerDef("badge_live", "LIVE", "Badges"))
        add(StickerDef("badge_sale", "WOW", "Badges"))
        add(StickerDef("badge_rec", "REC", "Badges"))
        add(StickerDef("badge_hot", "HOT", "Badges"))
        add(StickerDef("badge_tip", "TIP", "Badges"))

        // Emoji
        emojis.forEachIndexed { i, e -> add(StickerDef("emoji_$i", e, "Emoji", e)) }
    }

    /**
     * Scans all in order, so it returns null for an unknown id and the first entry if an id
     * repeats.
     */
    fun find(id: String) = all.firstOrNull { it.id == id }
}
