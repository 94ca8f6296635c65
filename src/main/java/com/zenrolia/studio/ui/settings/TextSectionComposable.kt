/*
 * Builds the body of the text defaults settings group as a composable column lambda: a preview
 * card, then controls for font, size, weight, colour, stroke, shadow and default animation. Every
 * control reads its current value from spec or t and writes back through set, copying the nested
 * text and spec objects rather than changing them. The font row only sets the caller's picker flag
 * to true. Weight has 7 steps over 100..900, giving nine stops, and the write rounds to hundreds,
 * so 449.6 becomes 400. The animation choices start with null for none, and an id with no matching
 * In animation is labelled by the id itself.
 */
package com.zenrolia.studio.ui.settings

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.data.AnimKind
import com.zenrolia.studio.data.Animations
import com.zenrolia.studio.data.Fonts
import com.zenrolia.studio.data.TextDefaults
import com.zenrolia.studio.data.TextSpec
import com.zenrolia.studio.ui.common.Fmt
import com.zenrolia.studio.ui.common.SwatchRow
import com.zenrolia.studio.ui.common.swatches
import kotlin.math.roundToInt

/** Content of the text defaults group: preview card, font, size, weight, colours, stroke, shadow and animation. */
internal fun textSectionBody(
    spec: TextSpec,
    t: TextDefaults,
    ctx: Context,
    picker: MutableState<Boolean>,
): @Composable ColumnScope.() -> Unit = {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        shape = RoundedCornerShape(20.dp),
        color = Color(0xFF15181C),
    ) {
        // The preview takes the same spec the controls below edit and is drawn on a fixed dark
        // rounded surface rather than a theme colour.
        textSampleContent(ctx, spec)()
    }
    SRow("text.spec", "Default font", Fonts.label(spec.font), { picker.value = true }) {
        // The chevron has no content description; tapping the row sets picker to true, the only
        // write this body makes to that flag.
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
    }
    SliderSetting(
        "text.spec",
        "Default size",
        spec.size,
        0.02f..0.2f,
        format = { v -> "${(v * 100).roundToInt()}% of height" },
    ) { v ->
        set { it.copy(text = it.text.copy(spec = it.text.spec.copy(size = v))) }
    }
    SliderSetting(
        "text.spec",
        "Weight",
        spec.weight.toFloat(),
        100f..900f,
        7,
        { v -> v.roundToInt().toString() },
    ) { v ->
        // Weights snap to multiples of 100
        set { it.copy(text = it.text.copy(spec = it.text.spec.copy(weight = (v / 100).roundToInt() * 100))) }
    }
    SRow("text.spec", "Default colour") {
        // This row only shows the current colour; the swatch row under it is what changes
        // spec.color.
        textSampleDot(spec)()
    }
    SwatchRow(swatches, spec.color, { c: Int ->
        set { it.copy(text = it.text.copy(spec = it.text.spec.copy(color = c))) }
    })
    SliderSetting(
        "text.spec",
        "Default stroke",
        spec.strokeWidth,
        0f..0.3f,
        format = { v -> if (v < 0.005f) "Off" else Fmt.pct(v / 0.3f) },
    ) { v ->
        set { it.copy(text = it.text.copy(spec = it.text.spec.copy(strokeWidth = v))) }
    }
    if (spec.strokeWidth > 0f) {
        // Stroke colour swatches appear for any positive width, so a width such as 0.003, which
        // the slider labels Off, still shows them.
        SwatchRow(swatches, spec.stroke, { c: Int ->
            set { it.copy(text = it.text.copy(spec = it.text.spec.copy(stroke = c))) }
        })
    }
    SliderSetting(
        "text.spec",
        "Default shadow",
        spec.shadowBlur,
        0f..1f,
        format = { v -> if (v < 0.01f) "Off" else Fmt.pct(v) },
    ) { v ->
        set { it.copy(text = it.text.copy(spec = it.text.spec.copy(shadowBlur = v))) }
    }
    // A null entry stands for "no animation"
    val options = listOf<String?>(null) + Animations.of(AnimKind.In).map { it.id }
    Choice(
        "text.anim",
        "Default animation",
        options,
        t.anim,
        { id: String? ->
            if (id == null) "None"
            else Animations.of(AnimKind.In).firstOrNull { it.id == id }?.name ?: id
        },
    ) { id: String? ->
        set { it.copy(text = it.text.copy(anim = id)) }
    }
}
