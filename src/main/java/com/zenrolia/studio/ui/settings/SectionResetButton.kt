/*
 * Confirms a section reset. The click passes the section's id to SettingsStore.reset and then
 * lowers the confirmReset flag that SettingsPageContent raised.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.zenrolia.studio.data.SettingsStore

internal class SectionResetButton(
  private val sec: SectionDef,
  private val confirmReset: MutableState<Boolean>,
) {
  @Composable
  operator fun invoke() {
    // Keyed on sec, so a new section yields a new callback that carries the new id.
    TextButton(remember(sec) { { resetSectionSettings(sec, confirmReset) } }) {
      Text("Reset")
    }
  }

  private companion object {
    fun resetSectionSettings(
      def: SectionDef,
      confirmReset: MutableState<Boolean>,
    ) {
      SettingsStore.reset(def.id)
      confirmReset.value = false
    }
  }
}
