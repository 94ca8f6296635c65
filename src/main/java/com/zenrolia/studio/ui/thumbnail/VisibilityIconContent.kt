/*
 * Draws a layer's visibility icon; its content description names the tap's effect, "Show" when
 * hidden, otherwise "Hide".
 */
package com.zenrolia.studio.ui.thumbnail

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.zenrolia.studio.ui.photo.Layer
import P.e_2
import P.f_2

internal class VisibilityIconContent(private val layer: Layer) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            if (layer.hidden) f_2.u() else e_2.s(),
            if (layer.hidden) "Show" else "Hide",
        )
    }
}
