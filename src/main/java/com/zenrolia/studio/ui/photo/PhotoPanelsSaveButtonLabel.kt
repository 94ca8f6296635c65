/*
 * Renders fixed "Save" text; the RowScope receiver confines calls to row content.
 */
package com.zenrolia.studio.ui.photo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.PhotoPanelsSaveButtonLabel() {
  Text("Save")
}
