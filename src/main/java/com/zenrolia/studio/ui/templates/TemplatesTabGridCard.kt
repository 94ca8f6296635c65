/*
 * Draws a TemplateCard for the grid item at an index and passes along the insertInto value given
 * at construction.
 */
package com.zenrolia.studio.ui.templates

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.zenrolia.studio.data.Template

internal class TemplatesTabGridCard(
    private val items: List<Any?>,
    private val insertInto: String,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // Every item must be a Template, or this cast throws.
        val t = items[index] as Template
        TemplateCard(t, insertInto)
    }
}
