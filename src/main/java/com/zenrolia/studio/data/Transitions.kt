/*
 * Holds a fixed catalogue of transitions and looks them up by string id. Each entry's category is
 * one of the names in categories, and shader numbers fall in blocks of ten per category: Basic
 * uses 1–5, Slide 10–15, and so on up to Wipe at 70–75.
 */
package com.zenrolia.studio.data

object Transitions {
    /**
     * Listed in the same order as the groups appear in all, and every entry's category string
     * matches one of these names exactly.
     */
    val categories = listOf("Basic", "Slide", "Zoom", "Blur", "Glitch", "Light", "Shapes", "Wipe")

    /**
     * Ids and shader numbers are both unique across entries, so an id maps to exactly one shader.
     */
    val all: List<TransitionDef> = listOf(
        TransitionDef("fade", "Cross fade", "Basic", 1),
        TransitionDef("black", "Fade black", "Basic", 2),
        TransitionDef("white", "Fade white", "Basic", 3),
        TransitionDef("dissolve", "Dissolve", "Basic", 4),
        TransitionDef("cut_flash", "Flash cut", "Basic", 5),
        TransitionDef("push_l", "Push left", "Slide", 10),
        TransitionDef("push_r", "Push right", "Slide", 11),
        TransitionDef("push_u", "Push up", "Slide", 12),
        TransitionDef("push_d", "Push down", "Slide", 13),
        TransitionDef("cover_l", "Cover", "Slide", 14),
        TransitionDef("whip", "Whip pan", "Slide", 15),
        TransitionDef("zoom_in", "Zoom in", "Zoom", 20),
        TransitionDef("zoom_out", "Zoom out", "Zoom", 21),
        TransitionDef("spin", "Spin", "Zoom", 22),
        TransitionDef("zoom_punch", "Punch", "Zoom", 23),
        TransitionDef("blur", "Blur", "Blur", 30),
        TransitionDef("zoom_blur", "Zoom blur", "Blur", 31),
        TransitionDef("glitch", "Glitch", "Glitch", 40),
        TransitionDef("rgb", "RGB split", "Glitch", 41),
        TransitionDef("pixel", "Pixelate", "Glitch", 42),
        TransitionDef("leak", "Light leak", "Light", 50),
        TransitionDef("burn", "Film burn", "Light", 51),
        TransitionDef("flare", "Flare", "Light", 52),
        TransitionDef("circle", "Circle", "Shapes", 60),
        TransitionDef("diamond", "Diamond", "Shapes", 61),
        TransitionDef("heart", "Heart", "Shapes", 62),
        TransitionDef("star", "Star", "Shapes", 63),
        TransitionDef("wipe_l", "Wipe left", "Wipe", 70),
        TransitionDef("wipe_r", "Wipe right", "Wipe", 71),
        TransitionDef("wipe_u", "Wipe up", "Wipe", 72),
        TransitionDef("clock", "Clock", "Wipe", 73),
        TransitionDef("barn", "Barn doors", "Wipe", 74),
        TransitionDef("blinds", "Blinds", "Wipe", 75),
    )

    /**
     * Scans all and returns the first entry whose id equals the argument, or null when nothing
     * matches. A null id never matches because every id is non-null. For example, find("spin")
     * yields the entry with shader 22.
     */
    fun find(id: String?) = all.firstOrNull { it.id == id }
}
