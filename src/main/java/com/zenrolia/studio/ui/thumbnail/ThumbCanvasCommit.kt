/*
 * Commits the undo history whenever the session's bgMove flag becomes false.
 */
package com.zenrolia.studio.ui.thumbnail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

// Once the background stops moving, the result goes into the undo history.
@Composable
internal fun CommitBgMove(session: ThumbSession) {
    // Keyed on bgMove, so the effect runs on first composition and on every change, committing
    // only when the value is false.
    LaunchedEffect(session.bgMove) {
        if (!session.bgMove) {
            // With no history object, nothing is recorded.
            session.hist?.commit()
        }
    }
}
