/*
 * Renders a fixed notice that the sticker leaves My stickers while the layers already using it
 * keep working.
 */
package com.zenrolia.studio.ui.photo

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun StickerPickerRemovedText() {
  Text(
    "It's removed from My stickers. Places you already used it keep working until you delete those layers.",
  )
}
