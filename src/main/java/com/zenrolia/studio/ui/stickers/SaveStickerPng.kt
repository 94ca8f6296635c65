/*
 * Renders the sticker through compose with the current outline, width and shadow settings and a
 * final true flag, then writes the result as a PNG in a stickers folder under the app's files
 * directory and returns its absolute path.
 */
package com.zenrolia.studio.ui.stickers

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import java.io.File
import java.io.FileOutputStream

class SaveStickerPng internal constructor(
  private val sticker: Bitmap,
  private val mask: Bitmap,
  private val ctx: Context,
  private val outlineState: MutableState<Boolean>,
  private val outlineWidthState: MutableState<Float>,
  private val shadowState: MutableState<Boolean>,
) {
  suspend fun invoke(): String? {
    // A null from compose returns null before any folder or file is touched.
    val out = compose(
      sticker,
      mask,
      outlineState.value,
      outlineWidthState.value,
      shadowState.value,
      true,
    ) ?: return null
    val dir = File(ctx.filesDir, "stickers").apply { mkdirs() }
    val f = File(dir, "sticker_${System.currentTimeMillis()}.png")
    // The use block closes the stream even if compress throws.
    FileOutputStream(f).use { out.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return f.absolutePath
  }
}
