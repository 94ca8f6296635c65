/*
 * Maps any list index to a content type that is always null.
 */
package com.zenrolia.studio.ui.templates

/** Content type of each template item; always null. */
private class TemplateItemContentType(
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An index outside the list still throws here.
        items[index]
        return null
    }
}
