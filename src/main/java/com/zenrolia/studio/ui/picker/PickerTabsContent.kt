/*
 * Renders one tab per picker category, bound to the shared tab and album states.
 */
package com.zenrolia.studio.ui.picker

import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
private fun PickerTabsContent(
    tabs: List<PTab>,
    tabDelegate: MutableState<PTab?>,
    albumDelegate: MutableState<Any?>,
) {
  for (tab in tabs) {
    // Selection is by equality, so no tab shows as selected while the held tab is null.
    val selected = tab == tabDelegate.value
    // Switching tabs also clears the opened album.
    val onClick = {
      tabDelegate.value = tab
      albumDelegate.value = null
    }
    Tab(selected = selected, onClick = onClick, text = { Text(tab.label) })
  }
}
