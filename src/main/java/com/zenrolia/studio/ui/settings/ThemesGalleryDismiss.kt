/*
 * Shows the Cancel button of the paste-theme dialog, which only clears the paste flag and imports
 * nothing.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class ThemesGalleryDismiss(
    private val paste: androidx.compose.runtime.MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        TextButton(
            remember {
                { dismissPaste(paste) }
            },
        ) {
            Text("Cancel")
        }
    }

    companion object {
        private fun dismissPaste(paste: androidx.compose.runtime.MutableState<Boolean>) {
            // The same flag is cleared after a successful import.
            paste.value = false
        }
    }
}
