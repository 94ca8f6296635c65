/*
 * Transforms graded by a geometry on the Default dispatcher and stores the result in base.
 */
package com.zenrolia.studio.ui.photo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun PhotoSession.updateBase(geo: Geo?) {
    // With no graded bitmap yet, base is left unchanged.
    val g = graded ?: return
    // Crop: short settle wait, so a newer geometry cancels this one (collectLatest) before rendering.
    if (tool == PTool.Crop) delay(120)
    base = withContext(Dispatchers.Default) { g.applyGeoToBitmap(geo) }
}
