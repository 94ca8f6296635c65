/*
 * Detects taps and opens the rename dialog only when the session has a history. Otherwise taps do
 * nothing.
 */
package com.zenrolia.studio.ui.thumbnail

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.openRenameIfHistory(
    session: ThumbSession,
) {
    detectTapGestures(onTap = {
        if (session.hist != null) session.renameOpen = true
    })
}
