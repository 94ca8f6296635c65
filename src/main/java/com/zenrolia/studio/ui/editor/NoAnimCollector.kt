/*
 * Sets the engine's noAnim set from each emitted value, empty for null, then requests a render.
 */
package com.zenrolia.studio.ui.editor

import kotlinx.coroutines.flow.FlowCollector

private class NoAnimCollector(private val state: EditorState) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        state.engine.noAnim = value?.let { setOf(it) }.orEmpty()
        state.engine.requestRender()
    }
}
