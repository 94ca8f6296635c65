/*
 * Renders fixed "Cancel" text, callable only inside a RowScope such as a button's content.
 */
package com.zenrolia.studio.ui.photo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** "Cancel" button label. */
@Composable
internal fun RowScope.CancelButtonLabel() {
  Text("Cancel")
}
