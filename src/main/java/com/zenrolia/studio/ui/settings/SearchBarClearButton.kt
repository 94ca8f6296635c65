/*
 * Shows a close icon button only while the query is non-empty. Tapping it hands an empty string to
 * onChange, and that empty query hides the button again.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class SearchBarClearButton(
  private val query: String,
  private val onChange: (String) -> Unit,
) {
  @Composable
  operator fun invoke() {
    if (query.isNotEmpty()) {
      // Keyed on onChange, so the click lambda is rebuilt only when a different callback arrives.
      IconButton(remember(onChange) { { clearSearchQuery(onChange) } }) {
        Icon(
          imageVector = Icons.Default.Close,
          contentDescription = "Clear",
        )
      }
    }
  }

  private companion object {
    fun clearSearchQuery(onChange: (String) -> Unit) = onChange("")
  }
}
