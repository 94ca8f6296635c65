/*
 * Adds one dropdown item per ThumbAspect entry. Clicking an item first hides the menu through the
 * shared aspectMenu flag, then asks the session to change to that aspect.
 */
package com.zenrolia.studio.ui.thumbnail

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.zenrolia.studio.ui.photo.History

@Composable
internal fun ColumnScope.AspectMenuContent(
    session: ThumbSession,
    history: History<ThumbDoc>,
    aspectMenu: MutableState<Boolean>,
) {
    for (a in ThumbAspect.entries) {
        DropdownMenuItem(
            text = { ThumbAspectItem(a, history) },
            onClick = {
                aspectMenu.value = false
                session.changeAspect(a)
            },
        )
    }
}
