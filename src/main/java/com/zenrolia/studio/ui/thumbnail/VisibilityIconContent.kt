/*
 * Draws a layer's visibility icon; its content description names the tap's effect, "Show" when
 * hidden, otherwise "Hide".
 */
package com.zenrolia.studio.ui.thumbnail

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.zenrolia.studio.ui.photo.Layer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Visibility
import androidx.compose.material.icons.rounded.VisibilityOff

internal class VisibilityIconContent(private val layer: Layer) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            if (layer.hidden) Icons.Rounded.Visibility else Icons.Rounded.VisibilityOff,
            if (layer.hidden) "Show" else "Hide",
        )
    }
}
