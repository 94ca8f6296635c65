/*
 * Waits for the next pointer event, observed during the Main dispatch pass.
 */
package com.zenrolia.studio.ui.editor

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

internal suspend fun AwaitPointerEventScope.awaitMainPointerEvent() =
    awaitPointerEvent(PointerEventPass.Main)
