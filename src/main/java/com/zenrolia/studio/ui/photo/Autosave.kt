/*
 * Autosaves each new current history document for as long as the caller stays suspended here.
 */
package com.zenrolia.studio.ui.photo

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest

internal suspend fun autosave(session: PhotoSession) {
    // collectLatest cancels a pending delay when a newer document arrives, so rapid edits produce
    // one save.
    snapshotFlow { session.hist?.current }.collectLatest { doc -> autosaveDoc(session, doc) }
}
