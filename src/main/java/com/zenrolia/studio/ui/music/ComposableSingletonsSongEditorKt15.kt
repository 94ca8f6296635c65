/*
 * Holds a composable that draws a decorative icon; its null content description keeps screen
 * readers from announcing it.
 */
package com.zenrolia.studio.ui.music

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object ComposableSingletonsSongEditorKt15 {
    @Composable
    operator fun invoke() {
        Icon(imageVector = P.c_2.b(), contentDescription = null)
    }
}
