/*
 * Hands detectTapGestures a double-tap callback that resets the slider to defaultValue and then commits.
 */
package com.zenrolia.studio.ui.common

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Double-tap resets the value to [defaultValue] and commits it.
 */
internal class ValueSliderCommitLambdaA(
    private val onChange: (Float) -> Unit,
    private val defaultValue: Float,
    private val onCommit: () -> Unit,
) {
    suspend operator fun invoke(scope: PointerInputScope) {
        // The argument is ignored. onChange runs before onCommit, so the reset value is applied
        // before the commit is reported.
        scope.detectTapGestures(onDoubleTap = { _ -> onChange(defaultValue); onCommit() })
    }
}
