/*
 * Sends pinch and pan gestures to liveDoc as a preview copy of the document with an updated
 * background transform.
 */
package com.zenrolia.studio.ui.thumbnail

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.ui.input.pointer.PointerInputScope

// Pinch zooms and drag pans the background, shown live without committing.
internal suspend fun PointerInputScope.BgTransformGestures(session: ThumbSession, k: Float, width: Float, height: Float) {
    detectTransformGestures { _, pan, zoom, _ ->
        val bg = session.doc.bg
        val doc = session.doc
        // Zoom is multiplied and clamped to 1..5. Pan becomes a fraction of canvas size, so a 40px
        // pan with k 2 and width 200 adds 0.1 to dx.
        session.liveDoc(doc.copy(bg = bg.copy(
            zoom = (bg.zoom * zoom).coerceIn(1f, 5f),
            dx = bg.dx + pan.x / k / width,
            dy = bg.dy + pan.y / k / height,
        )))
    }
}
