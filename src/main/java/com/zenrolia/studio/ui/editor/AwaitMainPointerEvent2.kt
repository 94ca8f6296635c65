/*
 * Suspends until the next pointer event arrives during the Main pointer pass.
 */
package com.zenrolia.studio.ui.editor

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

internal suspend fun AwaitPointerEventScope.awaitMainPointerEvent2() =
    awaitPointerEvent(PointerEventPass.Main)
