/*
 * Renders the title of the given section as a single plain Text.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class SettingsPageSectionTitle(private val sec: SectionDef) {
  @Composable
  operator fun invoke() {
    Text(sec.title)
  }
}
