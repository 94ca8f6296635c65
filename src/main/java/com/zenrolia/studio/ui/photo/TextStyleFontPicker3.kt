/*
 * Shows font choices as a centered, wrapping row of pill buttons: first one per built-in TextFont
 * in list, then one per imported font path in user. Each pill draws its label in its own font
 * family and is highlighted when its id or path equals spec.font. A tap does not build a new spec
 * itself; it hands tap an updater function, so the caller decides which current TextSpec the
 * change is applied to.
 */
package com.zenrolia.studio.ui.photo

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenrolia.studio.data.Fonts
import com.zenrolia.studio.data.TextFont
import com.zenrolia.studio.data.TextSpec

/** Fonts: built-in fonts first, then the user's imported fonts. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun ColumnScope.FontPicker(
    list: List<TextFont>,
    spec: TextSpec,
    user: List<String>,
    tap: ((TextSpec) -> TextSpec) -> Unit,
) {
    // Read once here and shared by every Fonts.family call in both loops below.
    val ctx = LocalContext.current
    FlowRow(
        horizontalArrangement = Arrangement.Center,
        verticalArrangement = Arrangement.Center,
        modifier = Modifier.fillMaxWidth(),
    ) {
        // For built-in fonts, selection compares f.id with spec.font; tapping a variable font
        // turns weight 500 into 700, keeps 750 as 750, and turns 0 or 950 into 800.
        list.forEach { f ->
            val selected = f.id == spec.font
            Box(
                Modifier.height(44.dp)
                    .clip(CircleShape)
                    .background(if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceContainerHighest)
                    // Variable fonts keep an in-range weight (at least 700), otherwise 800; static fonts use 400.
                    .clickable { tap { if (f.variable) it.copy(font = f.id, weight = if (it.weight in 100..900) it.weight.coerceAtLeast(700) else 800) else it.copy(font = f.id, weight = 400) } }
                    .padding(horizontal = 16.dp),
                contentAlignment = Alignment.Center,
            ) {
                // Variable fonts preview the spec's weight clamped to 100..900, so 950 draws as
                // 900; static fonts pass null and leave the weight to the text style.
                Text(
                    f.label,
                    fontFamily = Fonts.family(ctx, f.id),
                    fontWeight = if (f.variable) FontWeight(spec.weight.coerceIn(100, 900)) else null,
                    color = if (selected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurface,
                    fontSize = 16.sp,
                )
            }
        }
        // Imported fonts use the path string itself as the spec.font value, and tapping one always
        // resets weight to 400.
        user.forEach { path ->
            val selected = path == spec.font
            Box(
                Modifier.height(44.dp)
                    .clip(CircleShape)
                    .background(if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceContainerHighest)
                    .clickable { tap { s -> s.copy(font = path, weight = 400) } }
                    .padding(horizontal = 16.dp),
                contentAlignment = Alignment.Center,
            ) {
                // The label comes from Fonts.label(path), and no fontWeight is set, matching the
                // fixed weight that a tap applies.
                Text(
                    Fonts.label(path),
                    fontFamily = Fonts.family(ctx, path),
                    color = if (selected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurface,
                    fontSize = 16.sp,
                )
            }
        }
    }
}
