/*
 * Drives the before/after compare: a press sets the session's comparing flag until the finger
 * lifts, and a quick tap only posts an instruction message.
 */
package com.zenrolia.studio.ui.photo

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

// While pressed, show the untouched original; a tap shows a hint on how to compare.
internal suspend fun PointerInputScope.compareHintGesture(s: PhotoSession) {
  detectTapGestures(
    onPress = {
      s.comparing = true
      tryAwaitRelease()
      s.comparing = false
    },
    onTap = { showCompareHint(s) },
  )
}

private fun showCompareHint(s: PhotoSession) {
  s.message = "Press and hold to compare with the original"
}
