/*
 * Renders the list item at an index as a TemplateCard and passes insertInto through unchanged.
 */
package com.zenrolia.studio.ui.templates

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import com.zenrolia.studio.data.Template

/** Shows the template at the given index as a card. */
private class TemplateItemContent(
    private val items: List<Any?>,
    private val insertInto: String?,
) {
    @Composable
    operator fun invoke(
        scope: LazyStaggeredGridItemScope,
        index: Int,
    ) {
        // The cast throws unless the item at this index is a Template.
        TemplateCard(items[index] as Template, insertInto)
    }
}
