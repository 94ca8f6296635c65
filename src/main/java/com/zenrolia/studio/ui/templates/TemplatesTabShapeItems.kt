/*
 * Draws the chip for one entry of Templates.formats and shares the shape state with the any-shape
 * chip.
 */
package com.zenrolia.studio.ui.templates

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.zenrolia.studio.data.Templates
import com.zenrolia.studio.ui.common.Chip

internal class TemplatesTabShapeItems(
    private val shape: MutableState<Int>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Each format's chip owns the value index + 1, which leaves 0 for any shape. Index 0 gives
        // 1 and index 2 gives 3, so the state holds a single selection.
        val (name, w, h) = Templates.formats[index]
        val i = index
        Chip("$name $w:$h", shape.value == i + 1, { shape.value = i + 1 })
    }
}
