/*
 * Passes app and the cut-out to saveUserSticker and returns its string.
 */
package com.zenrolia.studio.ui.photo

import android.graphics.Bitmap

internal fun PhotoSession.stickerIdFor(cut: Bitmap): String? = saveUserSticker(app, cut)
