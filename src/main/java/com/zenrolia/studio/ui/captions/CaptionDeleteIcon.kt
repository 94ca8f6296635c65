/*
 * Draws the Close image with the label "Delete line" in the colour scheme's onSurfaceVariant.
 */
package com.zenrolia.studio.ui.captions

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
internal fun CaptionDeleteIcon(
    cs: ColorScheme,
) {
        Icon(Icons.Rounded.Close, "Delete line", tint =
            cs.onSurfaceVariant)
}
