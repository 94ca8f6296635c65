/*
 * When invoked, applies a text template to the selected clip by passing a TemplateClipUpdate to
 * state.updateSel.
 */
package com.zenrolia.studio.ui.editor.panels

import com.zenrolia.studio.data.TextSpec
import com.zenrolia.studio.data.TextTemplate
import com.zenrolia.studio.ui.editor.EditorState

internal class TemplateSelectAction(
    private val state: EditorState,
    private val template: TextTemplate,
    private val spec: TextSpec,
) : Function0<Unit> {
  override fun invoke() {
    state.updateSel(TemplateClipUpdate(template, spec))
  }
}
