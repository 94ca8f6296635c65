/*
 * Holds a composable for the export or share icon, which carries a readable accessibility label.
 */
package com.zenrolia.studio.ui.music

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.IosShare
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object ComposableSingletonsSongEditorKt1 {
    @Composable
    operator fun invoke() {
        Icon(imageVector = Icons.Rounded.IosShare, contentDescription = "Export or share")
    }
}
