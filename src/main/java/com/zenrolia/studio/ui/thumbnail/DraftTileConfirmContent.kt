/*
 * Confirm action for deleting a draft, which closes the dialog and starts removal.
 */
package com.zenrolia.studio.ui.thumbnail

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.zenrolia.studio.R
import com.zenrolia.studio.ui.photo.DraftMeta
import kotlinx.coroutines.launch
import androidx.compose.material3.TextButton

/** Confirm button of the delete-draft dialog; deletes the draft on the drafts' IO scope. */
@Composable
fun DraftTileConfirmContent(meta: DraftMeta, confirmOpen: MutableState<Boolean>) {
    TextButton({
        // The dialog closes at once, without waiting for the deletion.
        confirmOpen.value = false
        // Runs on thumbDrafts.io, so removal continues even if this composable leaves composition.
        thumbDrafts.io.launch { deleteDraft(meta) }
    }) { Text(stringResource(R.string.draft_delete)) }
}
