/*
 * Releases the preview engine once its Compose effect is disposed.
 */
package com.zenrolia.studio.ui.export

import androidx.compose.runtime.DisposableEffectResult
import com.zenrolia.studio.engine.PreviewEngine

class ReleaseEngineEffect(private val engine: PreviewEngine) : DisposableEffectResult {
    override fun dispose() { engine.release() }
}
