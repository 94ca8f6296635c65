/*
 * Has an empty body, so it emits no layout nodes and takes no space.
 */
package com.zenrolia.studio.ui.photo

import androidx.compose.runtime.Composable

@Composable
internal fun LayerPanelsPlaceholder() {
  // Renders nothing.
}
