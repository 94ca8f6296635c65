/*
 * Imports a picked image and makes it the background, with scale reset to 1 and offsets to 0.
 */
package com.zenrolia.studio.ui.thumbnail

import com.zenrolia.studio.ui.Picked
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ThumbSession.pickBackgroundTask(p: Picked) {
    // Import the picked image on the IO dispatcher.
    val path = withContext(Dispatchers.IO) { pickBackgroundPathTask(p) } ?: return
    starting = false
    // With a null hist, the background is not set.
    hist?.set(doc.copy(bg = doc.bg.copy(kind = BgKind.Image, path = path,
        scale = 1.0f, offsetX = 0.0f, offsetY = 0.0f)))
}
