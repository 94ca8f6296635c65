/*
 * Holds a composable that draws a decorative icon; its null content description keeps screen
 * readers from announcing it.
 */
package com.zenrolia.studio.ui.music

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object ComposableSingletonsSongEditorKt15 {
    @Composable
    operator fun invoke() {
        Icon(imageVector = Icons.Rounded.AutoAwesome, contentDescription = null)
    }
}
