/*
 * Cancel action for the delete-draft dialog.
 */
package com.zenrolia.studio.ui.thumbnail

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.zenrolia.studio.R
import androidx.compose.material3.TextButton

/** Dismiss button of the delete-draft dialog. */
@Composable
fun DraftTileDismissContent(confirmOpen: MutableState<Boolean>) {
    // Only clears confirmOpen, so the draft and its files stay untouched.
    TextButton({ confirmOpen.value = false }) { Text(stringResource(R.string.cancel)) }
}
