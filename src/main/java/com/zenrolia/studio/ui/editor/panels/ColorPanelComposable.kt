/*
 * Draws the color panel for one clip: a tab row of six labels, the body of the selected tab, then
 * ScopeToggle. The tab index lives in the tab state, which updateColorTab writes when LaunchedTabs
 * reports a tap. The Basic tab shows nine sliders fed from clip.adjust, and each companion with* helper
 * returns a Clip with one adjust field replaced. A clip that is neither visual nor of kind Adjust
 * gets only a hint text.
 */
package com.zenrolia.studio.ui.editor.panels

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.ClipKind
import com.zenrolia.studio.data.ComposeUtils
import com.zenrolia.studio.ui.editor.EditorState

/**
 * st is passed unchanged to every child editor. tab holds the selected tab index.
 */
internal class ColorPanelComposable(
    private val st: EditorState,
    private val tab: MutableIntState,
) {

    @Composable
    operator fun invoke(c: Clip, enabled: Boolean) {
        // A clip that is neither visual nor an adjustment bar gets only a hint.
        if (!c.isVisual && c.kind != ClipKind.Adjust) {
            Text("Select a video, photo or adjustment bar", Modifier.padding(24.dp))
            return
        }
        val labels = listOf("Wheels", "Basic", "Curves", "HSL", "LUT", "Log")
        LaunchedTabs(labels, tab.intValue) { updateColorTab(it, tab) }
        Spacer(Modifier.height(6.dp))
        when (tab.intValue) {
            0 -> Wheels(st, c, enabled)
            1 -> Column(Modifier.heightIn(max = 240.dp).verticalScroll(rememberScrollState())) {
                val adjust = c.adjust
                val formatValue = { v: Float -> formatSliderValue(v) }
                EditSlider(st, "Exposure", adjust.exposure, -1f..1f, 0f, formatValue, enabled) { cl, v -> withExposure(v, cl) }
                EditSlider(st, "Contrast", adjust.contrast, -1f..1f, 0f, formatValue, enabled) { cl, v -> withContrast(v, cl) }
                EditSlider(st, "Saturation", adjust.saturation, -1f..1f, 0f, formatValue, enabled) { cl, v -> withSaturation(v, cl) }
                EditSlider(st, "Vibrance", adjust.vibrance, -1f..1f, 0f, formatValue, enabled) { cl, v -> withVibrance(v, cl) }
                EditSlider(st, "Temperature", adjust.temperature, -1f..1f, 0f, formatValue, enabled) { cl, v -> withTemperature(v, cl) }
                EditSlider(st, "Tint", adjust.tint, -1f..1f, 0f, formatValue, enabled) { cl, v -> withTint(v, cl) }
                EditSlider(st, "Highlights", adjust.highlights, -1f..1f, 0f, formatValue, enabled) { cl, v -> withHighlights(v, cl) }
                EditSlider(st, "Shadows", adjust.shadows, -1f..1f, 0f, formatValue, enabled) { cl, v -> withShadows(v, cl) }
                EditSlider(st, "Fade", adjust.fade, 0f..1f, 0f, formatValue, enabled) { cl, v -> withFade(v, cl) }
            }
            2 -> CurvesEditor(st, c.adjust.curves)
            3 -> HslEditor(st, c.adjust.hsl)
            4 -> LutTab(st, c, enabled)
            else -> LogTab(st, c, enabled)
        }
        ScopeToggle(st)
    }

    companion object {
        @JvmStatic
        fun updateColorTab(index: Int, tab: MutableIntState) {
            tab.intValue = index
        }

        @JvmStatic
        fun formatSliderValue(value: Float): String = ComposeUtils.formatProduct(value, 100f)

        @JvmStatic
        fun withExposure(value: Float, clip: Clip): Clip {
            return clip.copy(adjust = clip.adjust.copy(exposure = value))
        }

        @JvmStatic
        fun withContrast(value: Float, clip: Clip): Clip {
            return clip.copy(adjust = clip.adjust.copy(contrast = value))
        }

        @JvmStatic
        fun withSaturation(value: Float, clip: Clip): Clip {
            return clip.copy(adjust = clip.adjust.copy(saturation = value))
        }

        @JvmStatic
        fun withVibrance(value: Float, clip: Clip): Clip {
            return clip.copy(adjust = clip.adjust.copy(vibrance = value))
        }

        @JvmStatic
        fun withTemperature(value: Float, clip: Clip): Clip {
            return clip.copy(adjust = clip.adjust.copy(temperature = value))
        }

        @JvmStatic
        fun withTint(value: Float, clip: Clip): Clip {
            return clip.copy(adjust = clip.adjust.copy(tint = value))
        }

        @JvmStatic
        fun withHighlights(value: Float, clip: Clip): Clip {
            return clip.copy(adjust = clip.adjust.copy(highlights = value))
        }

        @JvmStatic
        fun withShadows(value: Float, clip: Clip): Clip {
            return clip.copy(adjust = clip.adjust.copy(shadows = value))
        }

        @JvmStatic
        fun withFade(value: Float, clip: Clip): Clip {
            // The value is not limited to Fade's 0..1 slider range here.
            return clip.copy(adjust = clip.adjust.copy(fade = value))
        }
    }
}
