/*
 * Picks the dismiss button's label from the shared running holder: Cancel while a run is active,
 * and Close otherwise.
 */
package com.zenrolia.studio.ui.captions

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Job

@Composable
internal fun RowScope.AutoCaptionsDialogCancelText(
    running: MutableState<Job?>,
) {
        Text(
            (if (running.value != null) "Cancel" else "Close"),
        )
}
