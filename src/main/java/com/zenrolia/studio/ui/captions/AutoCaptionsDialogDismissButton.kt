/*
 * Draws the dialog's dismiss button. Its label comes from AutoCaptionsDialogCancelText over the
 * same running holder, and clicks go through dismissDialog.
 */
package com.zenrolia.studio.ui.captions

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import kotlinx.coroutines.Job

@Composable
internal fun AutoCaptionsDialogDismissButton(
    onDismiss: () -> Unit, running: MutableState<Job?>,
) {
        // Only onDismiss decides whether the click lambda is rebuilt; running is not checked.
        val onClick = remember(onDismiss) {
            { dismissDialog(onDismiss, running) }
        }

        TextButton(
            onClick,
        ) { AutoCaptionsDialogCancelText(running) }
}

        /**
         * Cancels the current run if there is one, then clears the holder, and only then calls
         * onDismiss, so the dialog closes with no run recorded. With no run, only the clearing
         * and onDismiss happen.
         */
        private fun dismissDialog(onDismiss: () -> Unit, running: MutableState<Job?>) {
            running.value?.cancel(null)
            running.value = null
            onDismiss()
        }
