/*
 * Removes the keep-screen-on window flag when the owning Compose effect is disposed.
 */
package com.zenrolia.studio.ui.export

import android.app.Activity
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult

/** Clears the keep-screen-on flag when the effect is disposed. */
class KeepScreenOnEffect(private val activity: Activity?) : DisposableEffectResult {
    /**
     * Does nothing if the activity or its window is null.
     */
    override fun dispose() { activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) }
}
