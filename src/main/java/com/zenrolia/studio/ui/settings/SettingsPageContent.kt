/*
 * Builds the scrollable body of a settings page for one section: a hint line, the section's own
 * content, then a centred reset button. The button only raises the shared confirmReset flag.
 * SectionResetButton and DismissResetButton lower that flag again, so all three must be handed the
 * same MutableState.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class SettingsPageContent(
  private val sec: SectionDef,
  private val confirmReset: MutableState<Boolean>,
) {
  @Composable
  operator fun invoke(pad: PaddingValues) {
    // The pad insets are applied before verticalScroll, so they stay fixed at the edges. The
    // navigation-bar padding and the 24 dp bottom padding come after it, so they sit inside the
    // scrolling content.
    Column(
      Modifier
        .fillMaxSize()
        .padding(pad)
        .verticalScroll(rememberScrollState())
        .navigationBarsPadding()
        .padding(bottom = 24.dp),
    ) {
      // The "about" section gets neither the long-press hint nor the reset row.
      if (sec.id != "about") {
        Text(
          "Long-press any setting to reset it to its default.",
          Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
          MaterialTheme.colorScheme.onSurfaceVariant,
          style = MaterialTheme.typography.bodySmall,
        )
      }
      SectionContent(sec.id)
      if (sec.id != "about") {
        Spacer(Modifier.height(16.dp))
        HorizontalDivider(Modifier.padding(horizontal = 16.dp))
        Row(
          Modifier.fillMaxWidth().padding(16.dp),
          Arrangement.Center,
        ) {
          // Unkeyed remember keeps the first lambda for this slot. It only sets the flag, and
          // SectionResetButton does the actual reset.
          TextButton(remember { { showResetConfirm(confirmReset) } }) {
            Text("Reset Section Settings")
          }
        }
      }
    }
  }

  private companion object {
    fun showResetConfirm(confirmReset: MutableState<Boolean>) {
      confirmReset.value = true
    }
  }
}
