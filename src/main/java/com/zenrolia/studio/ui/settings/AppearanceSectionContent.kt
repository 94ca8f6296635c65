/*
 * Renders the appearance part of the settings screen and turns each tap into an update of the
 * stored theme. The composable reads the ThemeConfig the instance was built with to mark which
 * choices are selected. Every choice passes `set` a function that maps the current WakeSettings to
 * a copy with only some theme fields changed. The companion holds these pure copy helpers, so the
 * UI code only decides which helper to call. The colour-source picker and the preset swatches
 * share one rule: a preset whose seed is 0xFF20D3B5 is stored as the Seafoam source, not as a
 * plain seed.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.material.icons.rounded.ColorLens
import androidx.compose.material.icons.rounded.Palette
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.data.WakeSettings
import com.zenrolia.studio.ui.Nav
import com.zenrolia.studio.ui.Screen
import com.zenrolia.studio.ui.theme.ColorPreset
import com.zenrolia.studio.ui.theme.ColorSource
import com.zenrolia.studio.ui.theme.Contrast
import com.zenrolia.studio.ui.theme.PaletteStyle
import com.zenrolia.studio.ui.theme.ThemeConfig
import com.zenrolia.studio.ui.theme.ThemeEngine
import com.zenrolia.studio.ui.theme.ThemeMode
import com.zenrolia.studio.ui.theme.colorPresets

/**
 * Built from a snapshot of the theme, so the highlighted choices follow that snapshot.
 * accentDelegate is a shared flag that the Custom swatch sets to true; this class never sets it
 * back to false.
 */
internal class AppearanceSectionContent(
    private val theme: ThemeConfig,
    private val accentDelegate: MutableState<Boolean>,
) {
    /**
     * Recomputed on each read. System is dropped when ThemeEngine reports that system colours are
     * unavailable, so the picker offers it only when they exist, while every other entry always
     * stays.
     */
    private val colorSources: List<ColorSource>
        get() = ColorSource.entries.filterNot { it == ColorSource.System && !ThemeEngine.systemColorsAvailable }

    /**
     * The operator invoke lets the owner call an instance like a composable. Rows are emitted in
     * this order: gallery link, colour source, swatches, mode, contrast, scheme style.
     */
    @Composable
    operator fun invoke(groupScope: ColumnScope) {
        // `s` aliases `this`, so the lambdas below read this instance's fields explicitly.
        val s = this
        SRow(
            null,
            "Themes gallery",
            "Live previews of every theme",
            { openThemesGallery() },
            Icons.Rounded.Palette,
        ) {
            Icon(Icons.Rounded.ChevronRight, contentDescription = null)
        }
        // Picking a source goes through onColorSourceSelected, which also chooses the display name
        // stored with that source.
        Choice(
            "appearance.theme",
            "Colour source",
            s.colorSources,
            s.theme.source,
            { colorSourceLabel(it) },
            onSelect = s::onColorSourceSelected,
        )
        Row(
            Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // `&&` binds tighter than `||`, so a swatch is marked in two cases: the theme is Seed
            // with the same seed, or the swatch carries the Seafoam seed and the source is
            // Seafoam. For example, Seafoam with any stored seed highlights only that swatch,
            // while System or Classic highlights none.
            colorPresets.forEach { preset ->
                val selected = s.theme.source == ColorSource.Seed && s.theme.seed == preset.seed ||
                    preset.seed == 0xFF20D3B5.toInt() && s.theme.source == ColorSource.Seafoam
                Column(
                    Modifier.clickable { s.onPresetSelected(preset) },
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Selection shows only as a thicker ring, 3 dp in onSurface, instead of the 1
                    // dp outlineVariant ring.
                    Box(
                        Modifier
                            .size(40.dp)
                            .clip(CircleShape)
                            .background(Color(preset.seed))
                            .border(
                                if (selected) 3.dp else 1.dp,
                                if (selected) {
                                    MaterialTheme.colorScheme.onSurface
                                } else {
                                    MaterialTheme.colorScheme.outlineVariant
                                },
                                CircleShape,
                            ),
                    )
                    Text(
                        preset.name,
                        Modifier.padding(top = 4.dp),
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }
            // Custom swatch: a sweep of hues every 60 degrees
            Column(
                Modifier.clickable { s.accentDelegate.value = true },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Taking it from 0 to 6 gives seven stops at hues 0, 60 and so on up to 360. Since
                // 360 equals 0, the sweep closes without a seam. The second argument to seedFrom
                // is 70 for every stop.
                Box(
                    Modifier
                        .size(40.dp)
                        .clip(CircleShape)
                        .background(
                            Brush.sweepGradient(
                                (0..6).map { Color(ThemeEngine.seedFrom(it * 60f, 70f)) },
                            ),
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(Icons.Rounded.ColorLens, contentDescription = null, tint = Color.White)
                }
                Text(
                    "Custom",
                    Modifier.padding(top = 4.dp),
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
        // Mode, contrast and scheme style each replace one theme field through a companion helper,
        // leaving source, seed and name untouched.
        Choice(
            "appearance.theme",
            "Mode",
            ThemeMode.entries,
            s.theme.mode,
            { themeModeLabel(it) },
        ) { mode ->
            set { settings -> withThemeMode(mode, settings) }
        }
        Choice(
            "appearance.theme",
            "Contrast",
            Contrast.entries,
            s.theme.contrast,
            { contrastLabel(it) },
        ) { contrast ->
            set { w -> withContrast(contrast, w) }
        }
        Choice(
            "appearance.theme",
            "Scheme style",
            PaletteStyle.entries,
            s.theme.style,
            { paletteStyleLabel(it) },
        ) { style ->
            set { w -> withPaletteStyle(style, w) }
        }
    }

    /**
     * Works out the name stored with the new source. For Seed it reuses the snapshot's seed: if a
     * preset has that seed, its name is used, otherwise "Custom". For example, a seed that matches
     * no preset gives "Custom".
     */
    private fun onColorSourceSelected(source: ColorSource) {
        val newName = when (source) {
            ColorSource.Seafoam -> "Seafoam"
            ColorSource.System -> "Material You"
            ColorSource.Classic -> "Classic"
            ColorSource.Seed ->
                colorPresets.firstOrNull { it.seed == theme.seed }?.name ?: "Custom"
        }
        // The update is applied to the settings that `set` passes in, while newName was derived
        // from the constructor snapshot of the theme.
        set { settings ->
            withColorSource(
                source = source,
                newName = newName,
                settings = settings,
            )
        }
    }

    /**
     * Delegates to withPreset, which also decides between the Seed and Seafoam sources.
     */
    private fun onPresetSelected(preset: ColorPreset) {
        set { withPreset(preset, it) }
    }

    /**
     * Stateless helpers. Each returns a new WakeSettings built by nested copy calls down to
     * appearance.theme, changing only the fields it names.
     */
    private companion object {
        private fun themeModeLabel(mode: ThemeMode): String = mode.label

        private fun contrastLabel(contrast: Contrast): String = contrast.label

        private fun colorSourceLabel(source: ColorSource): String = source.label

        private fun paletteStyleLabel(style: PaletteStyle): String = style.label

        fun withContrast(contrast: Contrast, settings: WakeSettings): WakeSettings =
            settings.copy(
                appearance = settings.appearance.copy(
                    theme = settings.appearance.theme.copy(contrast = contrast),
                ),
            )

        fun withPaletteStyle(style: PaletteStyle, settings: WakeSettings): WakeSettings =
            settings.copy(
                appearance = settings.appearance.copy(
                    theme = settings.appearance.theme.copy(style = style),
                ),
            )

        /**
         * Pushes the gallery screen onto Nav; it is the click handler of the first row.
         */
        fun openThemesGallery() {
            Nav.push(Screen.ThemesGallery)
        }

        private fun withThemeMode(mode: ThemeMode, settings: WakeSettings): WakeSettings =
            settings.copy(
                appearance = settings.appearance.copy(
                    theme = settings.appearance.theme.copy(mode = mode),
                ),
            )

        /**
         * Sets source, seed and name together so they stay consistent. The Seafoam seed maps to
         * the Seafoam source, matching the rule that decides which swatch is drawn as selected.
         */
        private fun withPreset(preset: ColorPreset, settings: WakeSettings): WakeSettings =
            settings.copy(
                appearance = settings.appearance.copy(
                    theme = settings.appearance.theme.copy(
                        source = if (preset.seed == 0xFF20D3B5.toInt()) ColorSource.Seafoam else ColorSource.Seed,
                        seed = preset.seed,
                        name = preset.name,
                    ),
                ),
            )

        /**
         * Seafoam forces its fixed seed, while every other source keeps the stored seed. For
         * example, switching from Seed to System and back to Seed keeps the same seed, so
         * onColorSourceSelected can find the same preset name again.
         */
        private fun withColorSource(
            source: ColorSource,
            newName: String,
            settings: WakeSettings,
        ): WakeSettings =
            settings.copy(
                appearance = settings.appearance.copy(
                    theme = settings.appearance.theme.copy(
                        source = source,
                        seed = if (source == ColorSource.Seafoam) 0xFF20D3B5.toInt() else settings.appearance.theme.seed,
                        name = newName,
                    ),
                ),
            )
    }
}
