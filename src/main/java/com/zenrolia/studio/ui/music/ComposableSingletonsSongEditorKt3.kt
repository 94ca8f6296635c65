/*
 * Holds a composable that draws an icon with a null content description, so accessibility services
 * treat it as decorative.
 */
package com.zenrolia.studio.ui.music

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ContentCopy
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object ComposableSingletonsSongEditorKt3 {
    @Composable
    operator fun invoke() {
        Icon(imageVector = Icons.Rounded.ContentCopy, contentDescription = null)
    }
}
