/*
 * Decodes a draft's preview image on the calling thread.
 */
package com.zenrolia.studio.ui.thumbnail

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.zenrolia.studio.ui.photo.DraftMeta

/**
 * Yields null when there is no preview, the file is missing, or decoding fails.
 */
internal fun loadDraftPreview(meta: DraftMeta): Bitmap? =
    meta.preview?.takeIf { it.exists() }?.let { BitmapFactory.decodeFile(it.absolutePath) }
