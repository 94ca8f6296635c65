/*
 * Copies each emitted PreviewOpts' compare, split and scope settings onto the engine, then
 * requests one render so the preview shows them.
 */
package com.zenrolia.studio.ui.editor

import kotlinx.coroutines.flow.FlowCollector

private class CompareOptionsCollector(private val state: EditorState) : FlowCollector<PreviewOpts> {
    override suspend fun emit(value: PreviewOpts) {
        state.engine.compare = value.compare
        state.engine.split = value.split
        state.engine.scopeMode = value.scope
        state.engine.requestRender()
    }
}
