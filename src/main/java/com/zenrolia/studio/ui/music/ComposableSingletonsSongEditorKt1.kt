/*
 * Holds a composable for the export or share icon, which carries a readable accessibility label.
 */
package com.zenrolia.studio.ui.music

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object ComposableSingletonsSongEditorKt1 {
    @Composable
    operator fun invoke() {
        Icon(imageVector = P.a_2.q(), contentDescription = "Export or share")
    }
}
