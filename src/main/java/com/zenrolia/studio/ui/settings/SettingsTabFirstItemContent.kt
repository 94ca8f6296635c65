/*
 * Draws one category card per index. It looks up the section, builds its summary from the current
 * settings, and passes a tap callback that opens that section's page.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import com.zenrolia.studio.data.WakeSettings
import com.zenrolia.studio.ui.Nav
import com.zenrolia.studio.ui.Screen

class SettingsTabFirstItemContent(
  private val items: List<SectionDef>,
  private val sDelegate: State<WakeSettings>,
) {
  @Composable
  operator fun invoke(
    scope: LazyItemScope,
    i: Int,
  ) {
    val def = items[i]
    // Reading sDelegate.value during composition makes this item recompose, with a fresh summary,
    // whenever the settings change.
    val s = def.summary(sDelegate.value)
    val onOpen = remember(def) { { Nav.push(Screen.SettingsPage(def.id)) } }
    CategoryCard(def, s, onOpen)
  }
}
