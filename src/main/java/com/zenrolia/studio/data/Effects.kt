/*
 * Holds a fixed, in-memory catalogue of effect definitions grouped under nine category names, with
 * a lookup by string id. Entries in all refer to their group by the same text as categories, so
 * the two lists must be edited together. Callers read the lists directly or go through find.
 */
package com.zenrolia.studio.data

/** The recipe catalogue. */
object Effects {
    /**
     * Listed in the same order as the groups in all; matching is by exact text against each
     * entry's category argument, so renaming a category here without renaming it in every entry
     * leaves those entries outside every listed group.
     */
    val categories = listOf(
        "Basics", "Glitch", "Retro/VHS", "Light leaks", "Blur", "Distort", "Shake", "Party", "Frames"
    )

    /**
     * Built once, when the object is first accessed. Each entry passes an id, a label, a category
     * and an Int; the Ints start each category at a multiple of ten (Basics 1–6, Glitch 10–13, on
     * to Frames 80–85). A few entries pass a trailing true, and the rest leave that parameter at
     * its default.
     */
    val all: List<EffectDef> = listOf(
        EffectDef("flash", "Flash", "Basics", 1),
        EffectDef("dip_black", "Dip to black", "Basics", 2),
        EffectDef("zoom_slow", "Slow zoom", "Basics", 3),
        EffectDef("invert", "Invert", "Basics", 4),
        EffectDef("bw_flash", "Mono flash", "Basics", 5),
        EffectDef("tint", "Colour wash", "Basics", 6, true),

        EffectDef("glitch", "Glitch", "Glitch", 10),
        EffectDef("rgb_split", "RGB split", "Glitch", 11),
        EffectDef("scan_glitch", "Scan tear", "Glitch", 12),
        EffectDef("blocks", "Data blocks", "Glitch", 13),

        EffectDef("vhs", "VHS", "Retro/VHS", 20),
        EffectDef("old_film", "Old film", "Retro/VHS", 21),
        EffectDef("crt", "CRT", "Retro/VHS", 22),
        EffectDef("pixelate", "Pixelate", "Retro/VHS", 23),
        EffectDef("halftone", "Halftone", "Retro/VHS", 24),

        EffectDef("leak_warm", "Warm leak", "Light leaks", 30),
        EffectDef("leak_rainbow", "Prism leak", "Light leaks", 31),
        EffectDef("flare", "Lens flare", "Light leaks", 32, true),
        EffectDef("bokeh", "Bokeh", "Light leaks", 33, true),
        EffectDef("rays", "Sun rays", "Light leaks", 34),

        EffectDef("blur", "Blur", "Blur", 40),
        EffectDef("zoom_blur", "Zoom blur", "Blur", 41),
        EffectDef("motion_blur", "Motion blur", "Blur", 42),
        EffectDef("tilt_shift", "Miniature", "Blur", 43),
        EffectDef("glow", "Dreamy glow", "Blur", 44),

        EffectDef("fisheye", "Fisheye", "Distort", 50),
        EffectDef("ripple", "Ripple", "Distort", 51),
        EffectDef("swirl", "Swirl", "Distort", 52),
        EffectDef("wave", "Wave", "Distort", 53),
        EffectDef("kaleido", "Kaleidoscope", "Distort", 54),
        EffectDef("mirror", "Mirror", "Distort", 55),

        EffectDef("shake", "Camera shake", "Shake", 60),
        EffectDef("quake", "Earthquake", "Shake", 61),
        EffectDef("heartbeat", "Heartbeat", "Shake", 62),
        EffectDef("wobble", "Wobble", "Shake", 63),

        EffectDef("strobe", "Strobe", "Party", 70),
        EffectDef("disco", "Disco", "Party", 71),
        EffectDef("rainbow", "Rainbow", "Party", 72),
        EffectDef("sparkle", "Sparkles", "Party", 73, true),
        EffectDef("confetti", "Confetti", "Party", 74),

        EffectDef("frame_film", "Film strip", "Frames", 80),
        EffectDef("frame_instant", "Instant photo", "Frames", 81),
        EffectDef("frame_cinema", "Cinema bars", "Frames", 82),
        EffectDef("frame_vignette", "Dark vignette", "Frames", 83),
        EffectDef("frame_rec", "Viewfinder", "Frames", 84, true),
        EffectDef("frame_border", "Colour border", "Frames", 85, true),
    )

    /**
     * Scans all in order and returns the first entry whose id equals the argument exactly, or null
     * when none does. For example, find("vhs") gives the VHS entry and find("VHS") gives null.
     */
    fun find(id: String): EffectDef? = all.find { it.id == id }
}
