/*
 * Builds the updated text clip when a template is applied: it takes the template's spec with the
 * clip's own text, and the template's animation if it has one.
 */
package com.zenrolia.studio.ui.editor.panels

import com.zenrolia.studio.data.Anim
import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.TextSpec
import com.zenrolia.studio.data.TextTemplate

internal class TemplateClipUpdate(
    private val template: TextTemplate,
    private val spec: TextSpec,
) : Function1<Clip, Clip> {
  override fun invoke(c: Clip): Clip = c.copy(text = template.spec.copy(text = spec.text),
        animIn = template.anim?.let { Anim(it) } ?: c.animIn)
}
