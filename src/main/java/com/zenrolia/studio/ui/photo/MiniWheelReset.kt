package com.zenrolia.studio.ui.photo

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

/** The mini wheel can be reset with a double-tap. */
suspend fun PointerInputScope.miniWheelReset(onReset: () -> Unit) =
    detectTapGestures(onDoubleTap = { onReset() })
