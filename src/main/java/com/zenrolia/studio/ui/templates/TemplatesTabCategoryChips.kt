/*
 * Draws one category chip per list item, selected when its text matches the shared category state.
 */
package com.zenrolia.studio.ui.templates

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.zenrolia.studio.ui.common.Chip

internal class TemplatesTabCategoryChips(
    private val items: List<Any?>,
    private val catDelegate: MutableState<String>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Every item must be a String, or this cast throws a ClassCastException. Tapping stores
        // this text as the current category.
        val c = items[index] as String
        Chip(c, c == catDelegate.value, { catDelegate.value = c })
    }
}
