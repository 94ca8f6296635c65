/*
 * Draws the controls for the effect attached to a clip: a centred title, an intensity slider, a
 * speed slider and, only when the effect supports it, a row of colour swatches. Each control
 * writes back through the editor state by copying the clip with one changed effect field, so the
 * clip is never changed in place.
 */
package com.zenrolia.studio.ui.editor.panels

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.Effects
import com.zenrolia.studio.ui.common.SwatchRow
import com.zenrolia.studio.ui.common.swatches
import com.zenrolia.studio.ui.editor.EditorState

/**
 * Content of EffectParamsPanel: sliders and colour swatches for the selected clip's effect.
 */
internal class EffectParamsPanelLambda(
    private val state: EditorState
) {
    @Composable
    operator fun invoke(c: Clip, landscape: Boolean) {
        // A clip without an effect gets no controls at all, not even the title.
        val fx = c.effect ?: return
        // This may be null for an unknown id. The title then falls back to "Effect", the default
        // intensity falls back to 0.6, and the swatches stay hidden because the check compares
        // with true.
        val def = Effects.find(fx.id)

        Text(
            def?.name ?: "Effect", modifier = Modifier
                .fillMaxWidth()
                .padding(4.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleSmall
        )

        // The commit lambda copies the clip it is handed. If that clip has no effect, its effect
        // stays null.
        EditSlider(
            state, "Intensity", fx.intensity, 0f..1f,
            def?.defaultIntensity ?: 0.6f,
            set = { cl: Clip, v: Float -> cl.copy(effect = cl.effect?.copy(intensity = v)) })

        EditSlider(
            state, "Speed", fx.speed, 0.1f..4f, 1f,
            format = { speed -> "%.1f×".format(speed) },
            set = { cl: Clip, v: Float -> cl.copy(effect = cl.effect?.copy(speed = v)) })

        if (def?.hasColor == true) {
            SwatchRow(
                swatches,
                fx.color,
                { argb: Int -> state.updateSel { it.copy(effect = it.effect?.copy(color = argb)) } })
        }
    }
}
