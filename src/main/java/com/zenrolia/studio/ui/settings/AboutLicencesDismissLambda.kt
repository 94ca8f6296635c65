/*
 * Follows the about-dialog dismiss pattern for the licences dialog: its Close button calls
 * dismissLicences, which sets licencesState to false through
 * setLicencesDialog.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class AboutLicencesDismissLambda(
    private val licencesState: MutableState<Boolean>,
) {

    companion object Factory {
        @JvmStatic
        fun dismissLicences(licencesState: MutableState<Boolean>) {
            setLicencesDialog(licencesState, false)
        }
    }

    @Composable
    operator fun invoke() {
        val state = this.licencesState
        // No key is checked, so the remembered lambda keeps the state it captured when it was
        // first built.
        val onClick = remember { { dismissLicences(state) } }
        TextButton(onClick) { Text("Close") }
    }
}
