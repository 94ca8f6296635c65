/*
 * Saves the sticker off the main thread, then records it and leaves the screen. SaveStickerPng
 * runs on the IO dispatcher, and savingState is cleared whether or not a file was written. On
 * success the path is prefixed with "uri:", put first in myStickers, Art is cleared, Nav is popped
 * and onDone receives that same string.
 */
package com.zenrolia.studio.ui.stickers

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.data.WakeSettings
import com.zenrolia.studio.engine.Art
import com.zenrolia.studio.ui.Nav
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

class SaveStickerFlow internal constructor(
  private val onDone: (String) -> Unit,
  private val sticker: Bitmap,
  private val mask: Bitmap,
  private val ctx: Context,
  private val outlineState: MutableState<Boolean>,
  private val outlineWidthState: MutableState<Float>,
  private val shadowState: MutableState<Boolean>,
  private val savingState: MutableState<Boolean>,
) {
  // Puts the new sticker in front of the user's existing stickers.
  private fun addStickerToSettings(s: String, settings: WakeSettings): WakeSettings {
    // Existing entries keep their order behind it, and no duplicate check is made.
    return settings.copy(myStickers = listOf(s) + settings.myStickers)
  }

  suspend fun invoke() {
    val path = try { withContext(Dispatchers.IO) {
      SaveStickerPng(
        sticker = sticker,
        mask = mask,
        ctx = ctx,
        outlineState = outlineState,
        outlineWidthState = outlineWidthState,
        shadowState = shadowState,
      ).invoke()
    } } catch (e: IOException) {
      null
    }
    // Cleared before the null check, so a failed save still ends the saving state.
    savingState.value = false
    if (path != null) {
      val uri = "uri:$path"
      SettingsStore.update { addStickerToSettings(uri, this) }
      Art.clear()
      Nav.pop()
      onDone(uri)
    }
  }
}
