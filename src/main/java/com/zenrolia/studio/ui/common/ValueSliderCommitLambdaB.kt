/*
 * Same behavior as ValueSliderCommitLambdaA: scope.d gets a callback that resets to defaultValue
 * and then commits.
 */
package com.zenrolia.studio.ui.common

import x.d
import y0.t_2

/**
 * Double-tap resets the value to [defaultValue] and commits it.
 */
internal class ValueSliderCommitLambdaB(
    private val onChange: (Float) -> Unit,
    private val defaultValue: Float,
    private val onCommit: () -> Unit,
) {
    suspend operator fun invoke(scope: t_2) {
        scope.d({ _ -> onChange(defaultValue); onCommit() })
    }
}
