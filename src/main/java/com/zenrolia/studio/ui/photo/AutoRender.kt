/*
 * Passes a bitmap to PhotoRender.auto and returns its result.
 */
package com.zenrolia.studio.ui.photo

import android.graphics.Bitmap

internal fun autoRender(bitmap: Bitmap) = PhotoRender.auto(bitmap)
