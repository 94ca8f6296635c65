/*
 * Draws the first group of appearance settings: app font, text size, corner rounding, UI density
 * and the bottom-bar label toggle, read from the AppearanceSettings this instance holds. invoke
 * reads each current value and builds one label or formatter lambda and one change handler per
 * control. It caches them in the composer's remembered slots so later passes reuse them, then
 * hands them to Choice, SliderSetting or Toggle in a fixed order. Each handler lives in the
 * companion and gives set a function that copies the whole WakeSettings with one appearance field
 * replaced.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zenrolia.studio.data.AppFont
import com.zenrolia.studio.data.AppearanceSettings
import com.zenrolia.studio.data.Density
import com.zenrolia.studio.data.WakeSettings
import com.zenrolia.studio.ui.common.Fmt
import kotlin.math.roundToInt

/**
 * Called inside a section group's column with that column's scope.
 */
internal class AppearanceSection2(
    private val appearance: AppearanceSettings,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        val fonts = AppFont.entries
        val font = appearance.font
        // Each lambda is remembered: the first pass creates it and later passes reuse that
        // instance.
        val fontLabel = remember { { f: AppFont -> fontName(f) } }
        val onFont = remember { { f: AppFont -> updateFont(f) } }
        Choice(
            "appearance.font",
            "App font",
            fonts,
            font,
            fontLabel,
            null,
            onFont,
        )
        val textScale = appearance.textScale
        // The slider covers 90% to 130% text size. updateTextScale then rounds whatever value
        // arrives to the nearest 0.05 before storing it.
        val textScaleRange = 0.9f..1.3f
        val textScaleFmt = remember { { f: Float -> textScaleText(f) } }
        val onTextScale = remember { { f: Float -> updateTextScale(f) } }
        SliderSetting(
            "appearance.textScale",
            "Text size",
            textScale,
            textScaleRange,
            7,
            textScaleFmt,
            null,
            onTextScale,
        )
        val corners = appearance.corners
        val cornersRange = 0.0f..1.5f
        val cornersFmt = remember { { f: Float -> percentText(f) } }
        val onCorners = remember { { f: Float -> updateCorners(f) } }
        // Unlike text size, the corner value reaches cornersCopy with no rounding, so whatever
        // float in 0.0 to 1.5 the slider reports is stored as it is.
        SliderSetting(
            "appearance.corners",
            "Rounded corners",
            corners,
            cornersRange,
            0,
            cornersFmt,
            null,
            onCorners,
        )
        val densities = Density.entries
        val density = appearance.density
        val densityLabel = remember { { d: Density -> densityName(d) } }
        val onDensity = remember { { d: Density -> updateDensity(d) } }
        Choice(
            "appearance.density",
            "UI density",
            densities,
            density,
            densityLabel,
            null,
            onDensity,
        )
        val navLabels = appearance.navLabels
        val onNavLabels = remember { { z: Boolean -> updateNavLabels(z) } }
        Toggle(
            "appearance.navLabels",
            "Labels under bottom-bar icons",
            navLabels,
            null,
            true,
            onNavLabels,
        )
    }

    /**
     * None of these handlers reads anything from the instance, which is why the remembered lambdas
     * in invoke never need rebuilding. Each update function gives set a function from the current
     * WakeSettings to a copy with one nested field changed.
     */
    companion object {
        private fun fontName(it: AppFont): String = it.label

        private fun percentText(f: Float): String = Fmt.pct(f)

        /**
         * The rounding happens inside the copy, so the stored value is snapped even when the
         * slider reports a value between stops. For example, 1.12 gives 22.4, which rounds to 22
         * and is stored as 1.1; 1.13 gives 22.6, which rounds to 23 and is stored as 1.15.
         */
        private fun updateTextScale(f: Float) {
            set { textScaleCopy(f, it) }
        }

        // Snaps the text scale to steps of 0.05.
        private fun textScaleCopy(
            f: Float,
            it: WakeSettings,
        ): WakeSettings =
            it.copy(
                appearance =
                    it.appearance.copy(
                        textScale = (20 * f).roundToInt() / 20.0f,
                    ),
            )

        private fun densityName(it: Density): String = it.label

        private fun updateDensity(d: Density) {
            set { densityCopy(d, it) }
        }

        private fun densityCopy(
            density: Density,
            it: WakeSettings,
        ): WakeSettings =
            it.copy(
                appearance =
                    it.appearance.copy(
                        density = density,
                    ),
            )

        private fun updateNavLabels(z: Boolean) {
            set { navLabelsCopy(z, it) }
        }

        private fun navLabelsCopy(
            z: Boolean,
            it: WakeSettings,
        ): WakeSettings =
            it.copy(
                appearance = it.appearance.copy(navLabels = z),
            )

        private fun updateFont(f: AppFont) {
            set { fontCopy(f, it) }
        }

        private fun fontCopy(
            font: AppFont,
            it: WakeSettings,
        ): WakeSettings =
            it.copy(
                appearance =
                    it.appearance.copy(
                        font = font,
                    ),
            )

        private fun textScaleText(f: Float): String = Fmt.pct(f)

        private fun updateCorners(f: Float) {
            set { cornersCopy(f, it) }
        }

        /**
         * Stores f exactly as received; only the text scale copy rounds.
         */
        private fun cornersCopy(
            f: Float,
            it: WakeSettings,
        ): WakeSettings =
            it.copy(
                appearance =
                    it.appearance.copy(
                        corners = f,
                    ),
            )
    }
}
