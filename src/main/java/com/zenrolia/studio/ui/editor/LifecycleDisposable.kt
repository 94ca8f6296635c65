/*
 * Serves as the disposal handle for a DisposableEffect: leaving composition removes the observer
 * from its lifecycle, so no more events reach it.
 */
package com.zenrolia.studio.ui.editor

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

class LifecycleDisposable(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycle.removeObserver(observer)
    }
}
