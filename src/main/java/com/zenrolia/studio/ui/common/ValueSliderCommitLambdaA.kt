/*
 * Hands scope.d a callback that resets the slider to defaultValue and then commits.
 */
package com.zenrolia.studio.ui.common

import x.d
import y0.t_2

/**
 * Double-tap resets the value to [defaultValue] and commits it.
 */
internal class ValueSliderCommitLambdaA(
    private val onChange: (Float) -> Unit,
    private val defaultValue: Float,
    private val onCommit: () -> Unit,
) {
    suspend operator fun invoke(scope: t_2) {
        // The argument is ignored. onChange runs before onCommit, so the reset value is applied
        // before the commit is reported.
        scope.d({ _ -> onChange(defaultValue); onCommit() })
    }
}
