/*
 * Returns null for every template, so all grid items share one content type.
 */
package com.zenrolia.studio.ui.editor.panels

import com.zenrolia.studio.data.TextTemplate

object TemplatesItemType : Function1<TextTemplate, Nothing?> {
  override fun invoke(item: TextTemplate): Nothing? = null
}
