/*
 * Cancels a pending section reset by setting the shared confirmReset flag back to false, without
 * touching any stored settings.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class DismissResetButton(
  private val confirmReset: MutableState<Boolean>,
) {
  @Composable
  operator fun invoke() {
    // Unkeyed remember reuses the first lambda, which captures the first confirmReset passed here.
    TextButton(remember { { dismissResetConfirm(confirmReset) } }) {
      Text("Cancel")
    }
  }

  private companion object {
    fun dismissResetConfirm(confirmReset: MutableState<Boolean>) {
      confirmReset.value = false
    }
  }
}
