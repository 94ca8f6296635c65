/*
 * Supplies the fixed catalogue of text presets that callers read through the singleton INSTANCE.
 * Each entry is a TextTemplate that pairs a display name with a TextSpec of style values. All
 * entries but the first also carry a trailing string such as "zoom_in" or "fade". The list is
 * built once when the class loads, and its order is the order the presets are written in.
 */
package com.zenrolia.studio.data

object TextTemplates {
    /**
     * TextSpec arguments name only the values that differ from the defaults: the sample text, a
     * font key such as "anton" or "pacifico", and the style. "Plain" sets the text alone and has
     * no animation, while every other preset ends in an animation string. Several presets share
     * that string: "fade" for Script and Serif, "pop" for Pop and Subscribe, and "type" for Retro
     * and Handwritten.
     */
    val all: List<TextTemplate> = listOf(
        TextTemplate("Plain", TextSpec(text = "Your text")),
        TextTemplate("Title", TextSpec(text = "BIG TITLE", font = "anton", size = 0.1f, weight = 400, shadowBlur = 0.4f, shadowY = 0.06f, uppercase = true), "zoom_in"),
        TextTemplate("Pop", TextSpec(text = "WOW!", font = "bangers", size = 0.11f, weight = 400, color = 0xFFFFE14D.toInt(), stroke = 0xFF000000.toInt(), strokeWidth = 0.14f), "pop"),
        TextTemplate("Neon", TextSpec(text = "neon", font = "righteous", size = 0.08f, weight = 400, color = 0xFFE6FFFB.toInt(), glow = 0xFF20D3B5.toInt(), glowRadius = 0.5f), "flicker"),
        TextTemplate("Label", TextSpec(text = "Label", font = "inter", size = 0.045f, weight = 700, color = 0xFF04201B.toInt(), bg = TextBg.Pill, bgColor = 0xFF20D3B5.toInt()), "slide_u"),
        TextTemplate("Lower third", TextSpec(text = "Name Surname", font = "montserrat", size = 0.04f, weight = 700, bg = TextBg.Box, bgColor = 0xE60B1B2B.toInt(), align = TextAlign.Left), "slide_r"),
        TextTemplate("Script", TextSpec(text = "Summer days", font = "pacifico", size = 0.08f, weight = 400, shadowBlur = 0.3f), "fade"),
        TextTemplate("Gradient", TextSpec(text = "Gradient", font = "poppins", size = 0.09f, weight = 800, color = 0xFF20D3B5.toInt(), gradient = 0xFF5B6CFF.toInt()), "bounce"),
        TextTemplate("Outline", TextSpec(text = "OUTLINE", font = "archivoblack", size = 0.08f, weight = 400, color = 0x00FFFFFF.toInt(), fillOpacity = 0.0f, stroke = 0xFFFFFFFF.toInt(), strokeWidth = 0.08f), "wipe"),
        TextTemplate("Retro", TextSpec(text = "PLAYER 1", font = "pressstart2p", size = 0.045f, weight = 400, color = 0xFFFFD23F.toInt(), shadow = 0xFFE5446D.toInt(), shadowX = 0.08f, shadowY = 0.08f), "type"),
        TextTemplate("Serif", TextSpec(text = "Chapter One", font = "playfair", size = 0.08f, weight = 600, italic = true), "fade"),
        TextTemplate("Handwritten", TextSpec(text = "notes", font = "caveat", size = 0.09f, weight = 600, color = 0xFFFFF4C2.toInt()), "type"),
        TextTemplate("Subscribe", TextSpec(text = "SUBSCRIBE", font = "montserrat", size = 0.05f, weight = 900, bg = TextBg.Pill, bgColor = 0xFFE53935.toInt()), "pop"),
        TextTemplate("Countdown", TextSpec(text = "3", font = "anton", size = 0.25f, weight = 400, stroke = 0xFF000000.toInt(), strokeWidth = 0.06f), "zoom_out"),
    )
}
