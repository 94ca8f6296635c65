/*
 * Forwards the bitmap to writeThumbSource and returns its result.
 */
package com.zenrolia.studio.ui.photo

import android.graphics.Bitmap

internal fun PhotoSession.writeThumb(bmp: Bitmap) = writeThumbSource(bmp)
