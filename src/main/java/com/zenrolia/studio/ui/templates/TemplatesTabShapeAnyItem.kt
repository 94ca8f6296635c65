/*
 * Draws the chip for no shape filter, which is selected when the shared shape state is 0.
 */
package com.zenrolia.studio.ui.templates

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.zenrolia.studio.ui.common.Chip

internal class TemplatesTabShapeAnyItem(
    private val shape: MutableState<Int>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Tapping writes 0, which also deselects every format chip, since those chips use values
        // from 1 up.
        Chip("Any shape", shape.value == 0, { shape.value = 0 })
    }
}
