/*
 * A double-tap handler that sets the background back to no zoom and no offset through set.
 */
package com.zenrolia.studio.ui.thumbnail

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

// A double tap resets the background zoom and offset.
internal suspend fun PointerInputScope.BgResetGestures(session: ThumbSession) {
    detectTapGestures(
        onDoubleTap = {
            session.set(session.doc.copy(bg = session.doc.bg.copy(zoom = 1f, dx = 0f, dy = 0f)))
        },
    )
}
