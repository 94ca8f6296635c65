/*
 * Applies a geometry to a bitmap, with null treated as Geo().
 */
package com.zenrolia.studio.ui.photo

import android.graphics.Bitmap

internal fun Bitmap.applyGeoToBitmap(geo: Geo?): Bitmap = PhotoRender.applyGeometry(this, geo ?: Geo())
