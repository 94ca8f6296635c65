/*
 * Maps an index to the content type of the template at that position in items; the result may be
 * null.
 */
package com.zenrolia.studio.ui.editor.panels

import com.zenrolia.studio.data.TextTemplate

class TemplatesItemContentType(
    private val contentType: (TextTemplate) -> Any?,
    private val items: List<TextTemplate>,
) : Function1<Int, Any?> {
  override fun invoke(index: Int): Any? = contentType(items[index])
}
