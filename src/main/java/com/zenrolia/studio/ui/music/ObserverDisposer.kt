/*
 * A Compose disposal callback that detaches a lifecycle observer from its owner, so it gets no
 * more lifecycle events after the effect leaves composition.
 */
package com.zenrolia.studio.ui.music

import androidx.compose.runtime.DisposableEffectResult

/** Removes [observer] from the owner's lifecycle when disposed. */
class ObserverDisposer(
    private val lifecycleOwner: androidx.lifecycle.LifecycleOwner,
    private val observer: androidx.lifecycle.LifecycleObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
