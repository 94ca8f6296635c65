/*
 * Builds a preview of a TextSpec as a composable: a full-width box, 96dp tall, with one sample
 * line centred in it.
 */
package com.zenrolia.studio.ui.settings

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenrolia.studio.data.Fonts
import com.zenrolia.studio.data.TextSpec

/** Sample line rendered with the font, size, weight, colour and shadow carried on [spec]. */
internal fun textSampleContent(ctx: Context, spec: TextSpec): @Composable () -> Unit = {
    Box(Modifier.fillMaxWidth().height(96.dp), contentAlignment = Alignment.Center) {
        // Size maps linearly, so size 0 gives 12sp and 0.1 gives 42sp. Weight is clamped to
        // 100..900, so 950 draws as 900. A shadow is drawn only when shadowBlur is above zero,
        // offset 4 down with blur shadowBlur × 20 (0.5 gives 10).
        Text(
            "Your text",
            color = Color(spec.color),
            fontSize = (spec.size * 300 + 12).sp,
            fontFamily = Fonts.family(ctx, spec.font),
            fontWeight = FontWeight(spec.weight.coerceIn(100, 900)),
            style = MaterialTheme.typography.titleLarge.copy(
                shadow = if (spec.shadowBlur > 0f) Shadow(
                    color = Color(spec.shadow),
                    offset = Offset(0f, 4f),
                    blurRadius = spec.shadowBlur * 20f,
                ) else null,
            ),
        )
    }
}
