/*
 * Installs a tap detector on the mini preview that inverts the session's miniLight flag.
 */
package com.zenrolia.studio.ui.thumbnail

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

// A tap on the mini preview flips its light background.
internal suspend fun PointerInputScope.ThumbPadGestures(session: ThumbSession) {
    // Each tap inverts the flag, so two taps restore it.
    detectTapGestures(
        onTap = { session.miniLight = !session.miniLight },
    )
}
