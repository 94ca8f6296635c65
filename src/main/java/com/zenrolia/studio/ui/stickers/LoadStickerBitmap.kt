/*
 * Loads the sticker's source bitmap from the uri through MediaProbe, returning null when none
 * results.
 */
package com.zenrolia.studio.ui.stickers

import android.content.Context
import android.graphics.Bitmap
import com.zenrolia.studio.engine.MediaProbe

class LoadStickerBitmap internal constructor(private val ctx: Context, private val uri: String) {
  suspend fun invoke(): Bitmap? {
    return MediaProbe.bitmap(ctx, uri, 1400)
  }
}
