/*
 * Draws a layer's lock icon; its content description names the tap's effect, "Unlock" when locked,
 * otherwise "Lock".
 */
package com.zenrolia.studio.ui.thumbnail

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.zenrolia.studio.ui.photo.Layer
import P.c_2
import P.d_2

internal class LockIconContent(private val layer: Layer) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            if (layer.locked) c_2.v() else d_2.d(),
            if (layer.locked) "Unlock" else "Lock",
        )
    }
}
