package com.zenrolia.studio.ui.photo

import android.graphics.Bitmap

/**
 * Saves the draft together with its small preview bitmap.
 */
internal suspend fun savePreviewDraft(doc: PhotoDoc, pv: Bitmap?) = photoDrafts.save(doc, pv)
