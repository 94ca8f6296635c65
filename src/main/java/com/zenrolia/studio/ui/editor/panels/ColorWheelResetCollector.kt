/*
 * Hands h1_2.d a TapCallback wrapping onReset. invokeOnReset runs onReset and ignores its offset.
 */
package com.zenrolia.studio.ui.editor.panels

import D2.A_2
import m0.c_2
import x.h1_2
import y0.t_2

internal suspend fun ColorWheelResetCollector(scope: t_2, onReset: R2.a_2) {
    h1_2.d(scope, TapCallback(onReset, 5))
}

fun invokeOnReset(onReset: R2.a_2, offset: c_2): A_2 {
    onReset.invoke()
    return A_2.a
}
