/*
 * Same behavior as ValueSliderCommitLambdaA: detectTapGestures gets a callback that resets to defaultValue
 * and then commits.
 */
package com.zenrolia.studio.ui.common

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Double-tap resets the value to [defaultValue] and commits it.
 */
internal class ValueSliderCommitLambdaB(
    private val onChange: (Float) -> Unit,
    private val defaultValue: Float,
    private val onCommit: () -> Unit,
) {
    suspend operator fun invoke(scope: PointerInputScope) {
        scope.detectTapGestures(onDoubleTap = { _ -> onChange(defaultValue); onCommit() })
    }
}
