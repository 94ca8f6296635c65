/*
 * Holds a composable that shows the Rename label; invoke lets callers call the object directly.
 */
package com.zenrolia.studio.ui.music

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsSongEditorKt10 {
    @Composable
    operator fun invoke() {
        Text(text = "Rename")
    }
}
