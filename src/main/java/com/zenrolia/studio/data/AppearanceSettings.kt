/*
 * Bundles the user's appearance preferences into one serializable value whose defaults form the
 * starting setup; a field absent from stored data takes its default when decoded.
 */
package com.zenrolia.studio.data

import com.zenrolia.studio.ui.theme.ThemeConfig
import kotlinx.serialization.Serializable

@Serializable
data class AppearanceSettings(
    val theme: ThemeConfig = ThemeConfig(),
    val font: AppFont = AppFont.Inter,
    val textScale: Float = 1f,
    val icon: String = "Seafoam",               // app icon id
    val start: StartScreen = StartScreen.Home,
    val animSpeed: AnimSpeed = AnimSpeed.Normal,
    val reduceMotion: Boolean = false,
    val corners: Float = 1f,                    // radius multiplier
    val density: Density = Density.Normal,
    val navLabels: Boolean = true,
)
