/*
 * Runs when its disposable effect leaves composition: it saves pending caption edits, then frees
 * the preview engine.
 */
package com.zenrolia.studio.ui.captions

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import com.zenrolia.studio.data.Project
import com.zenrolia.studio.engine.PreviewEngine

class CaptionsDisposeEffect(
    private val engine: PreviewEngine,
    private val dirty: MutableState<Int>,
    private val project: MutableState<Project>,
) : DisposableEffectResult {
    override fun dispose() {
        // The captions are saved only while dirty is above zero, and always before the engine is
        // released.
        if (dirty.value > 0) saveCaptions(project)
        engine.release()
    }
}
