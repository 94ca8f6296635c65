/*
 * Turns a per-template key function into an index-based one by looking up the template in items;
 * an index out of range throws.
 */
package com.zenrolia.studio.ui.editor.panels

import com.zenrolia.studio.data.TextTemplate

class TemplatesItemKey(
    private val key: (TextTemplate) -> Any,
    private val items: List<TextTemplate>,
) : Function1<Int, Any> {
  override fun invoke(index: Int): Any = key(items[index])
}
