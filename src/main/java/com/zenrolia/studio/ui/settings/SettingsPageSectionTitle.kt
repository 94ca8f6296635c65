/*
 * Renders the title of the given section as a single plain Text.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

private class SettingsPageSectionTitle(private val sec: SectionDef) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    Text(sec.title)
  }
}
