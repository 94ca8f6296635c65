/*
 * Holds a composable that shows the Smart chords label; invoke makes the object callable like a
 * function.
 */
package com.zenrolia.studio.ui.music

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsSongEditorKt14 {
    @Composable
    operator fun invoke() {
        Text(text = "Smart chords")
    }
}
