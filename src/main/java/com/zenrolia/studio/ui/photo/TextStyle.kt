/*
 * Named text looks shared by the photo and thumbnail studios. Each preset is a TextSpec whose
 * size, font, colours, outline, shadow, glow and box are set; the text itself is filled in by the
 * caller.
 */
package com.zenrolia.studio.ui.photo

import com.zenrolia.studio.data.TextBg
import com.zenrolia.studio.data.TextSpec

/** The text presets by name, in the order the style panel shows them. */
val textPresets: List<Pair<String, TextSpec>> = listOf(
    "Clean" to TextSpec(font = "inter", size = 0.08f, weight = 700, shadowBlur = 0.3f, shadowY = 0.03f),
    "Bold yellow" to TextSpec(font = "anton", size = 0.12f, weight = 400, color = 0xFFFFE14D.toInt(), strokeWidth = 0.12f, shadowBlur = 0.4f, shadowY = 0.06f, uppercase = true),
    "Punch" to TextSpec(font = "archivoblack", size = 0.1f, weight = 400, strokeWidth = 0.12f, shadowBlur = 0.3f, shadowY = 0.05f, uppercase = true),
    "Comic" to TextSpec(font = "bangers", size = 0.12f, weight = 400, color = 0xFFFFFFFF.toInt(), strokeWidth = 0.16f, shadow = 0xFF000000.toInt(), shadowX = 0.05f, shadowY = 0.05f),
    "Red box" to TextSpec(font = "montserrat", size = 0.07f, weight = 900, bg = TextBg.Box, bgColor = 0xFFE53935.toInt(), uppercase = true),
    "Dark box" to TextSpec(font = "montserrat", size = 0.07f, weight = 800, bg = TextBg.Box, bgColor = 0xE6101418.toInt()),
    "Pill" to TextSpec(font = "poppins", size = 0.06f, weight = 800, color = 0xFF04201B.toInt(), bg = TextBg.Pill, bgColor = 0xFF20D3B5.toInt()),
    "Neon" to TextSpec(font = "righteous", size = 0.1f, weight = 400, color = 0xFFE6FFFB.toInt(), glow = 0xFF20D3B5.toInt(), glowRadius = 0.5f),
    "Pink neon" to TextSpec(font = "righteous", size = 0.1f, weight = 400, color = 0xFFFFE6F4.toInt(), glow = 0xFFFF3BA7.toInt(), glowRadius = 0.5f),
)
