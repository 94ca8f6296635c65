/*
 * Draws a prompt for an empty caption, then the field content given as inner, both inside one
 * Box: the prompt only when needed, then inner.
 */
package com.zenrolia.studio.ui.captions

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.zenrolia.studio.data.Caption

@Composable
internal fun CaptionTextPlaceholder(
    caption: Caption, cs: ColorScheme, inner: @Composable () -> Unit,
) = Box {
        // A caption made only of spaces has a non-zero length, so it shows no prompt.
        if (caption.text.length == 0) {
            Text(
                "Type what's said…", color = cs.onSurfaceVariant.copy(alpha = 0.7f),
                style = MaterialTheme.typography.bodyLarge,
            )
        }
        // inner always runs, so the field is drawn whether or not the prompt is.
        inner()
}
