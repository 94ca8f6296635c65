/*
 * Composable with an empty body, so calling it adds nothing to the composition.
 */
package com.zenrolia.studio.ui.picker

import androidx.compose.runtime.Composable

@Composable
internal fun PickerEmptyContent() {
}
