/*
 * Holds a composable that shows the Change instrument label; invoke makes the object callable like
 * a function.
 */
package com.zenrolia.studio.ui.music

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsSongEditorKt12 {
    @Composable
    operator fun invoke() {
        Text(text = "Change instrument")
    }
}
