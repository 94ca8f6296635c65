/*
 * Draws a layer's lock icon; its content description names the tap's effect, "Unlock" when locked,
 * otherwise "Lock".
 */
package com.zenrolia.studio.ui.thumbnail

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.zenrolia.studio.ui.photo.Layer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material.icons.rounded.LockOpen

internal class LockIconContent(private val layer: Layer) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            if (layer.locked) Icons.Rounded.Lock else Icons.Rounded.LockOpen,
            if (layer.locked) "Unlock" else "Lock",
        )
    }
}
