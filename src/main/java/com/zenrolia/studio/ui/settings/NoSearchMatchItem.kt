/*
 * Shows the lazy-list row used when no setting matches. It quotes the current search query back in
 * muted text.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class NoSearchMatchItem(private val query: MutableState<String>) {
  @Composable
  operator fun invoke(item: LazyItemScope) {
    // Reading query.value here, during composition, makes this row recompose whenever the query
    // text changes.
    Text(
      "No settings match “${searchQueryValue(query)}”",
      Modifier.padding(24.dp),
      MaterialTheme.colorScheme.onSurfaceVariant,
    )
  }

  private companion object {
    fun searchQueryValue(query: MutableState<String>): String = query.value
  }
}
