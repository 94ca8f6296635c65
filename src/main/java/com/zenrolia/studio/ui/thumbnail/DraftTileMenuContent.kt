/*
 * Builds the items of a draft tile's dropdown menu, sharing menuOpen and confirmOpen state with
 * the delete dialog's buttons.
 */
package com.zenrolia.studio.ui.thumbnail

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.zenrolia.studio.R

/** Menu items for a saved draft tile. */
@Composable
fun DraftTileMenuContent(
    onOpen: () -> Unit,
    menuOpen: MutableState<Boolean>,
    confirmOpen: MutableState<Boolean>,
) {
    // Closes the menu before opening the draft.
    DropdownMenuItem(text = { Text(stringResource(R.string.thumb_open_draft)) }, onClick = { menuOpen.value = false; onOpen() })
    // Deleting here only closes the menu and raises confirmOpen, so the confirm dialog does the
    // actual removal.
    DropdownMenuItem(
        text = { Text(stringResource(R.string.draft_delete)) },
        onClick = { menuOpen.value = false; confirmOpen.value = true },
        leadingIcon = { Icon(Icons.Default.Delete, contentDescription = null) },
    )
}
