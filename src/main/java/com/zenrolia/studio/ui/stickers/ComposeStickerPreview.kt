/*
 * Builds a preview bitmap by handing the sticker, its mask and the current outline, width and
 * shadow settings to compose with a final false flag.
 */
package com.zenrolia.studio.ui.stickers

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState

class ComposeStickerPreview internal constructor(
  private val sticker: Bitmap,
  private val mask: Bitmap,
  private val outlineState: MutableState<Boolean>,
  private val outlineWidthState: MutableState<Float>,
  private val shadowState: MutableState<Boolean>,
) {
  /**
   * State values are read at call time, so each call uses the latest settings.
   */
  suspend fun invoke(): Bitmap? {
    return compose(
      sticker,
      mask,
      outlineState.value,
      outlineWidthState.value,
      shadowState.value,
      false,
    )
  }
}
