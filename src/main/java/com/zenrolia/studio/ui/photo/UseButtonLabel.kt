/*
 * Renders fixed "Use" text; the RowScope receiver limits calls to row content such as button
 * bodies.
 */
package com.zenrolia.studio.ui.photo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** "Use" button label. */
@Composable
internal fun RowScope.UseButtonLabel() {
  Text("Use")
}
