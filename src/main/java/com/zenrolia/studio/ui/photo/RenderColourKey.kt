/*
 * Keeps graded and base in step with the colour key of the current history entry.
 */
package com.zenrolia.studio.ui.photo

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

fun PhotoSession.currentColourKey(): List<*>? = hist?.current?.colourKey()

/**
 * Never completes on its own; equal consecutive keys are skipped, and a key that arrives before
 * orig is set renders nothing.
 */
suspend fun PhotoSession.renderColourKey(): Unit =
    snapshotFlow { currentColourKey() }.distinctUntilChanged().collectLatest { renderSession(this) }
