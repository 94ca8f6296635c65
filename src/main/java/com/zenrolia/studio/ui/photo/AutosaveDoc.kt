/*
 * Waits 1.5 seconds, then saves the document as a draft.
 */
package com.zenrolia.studio.ui.photo

import kotlinx.coroutines.delay

internal suspend fun autosaveDoc(session: PhotoSession, doc: PhotoDoc?) {
    if (doc == null) return
    // Skips a document still equal to the initial one until the session has saved once.
    if (!session.savedOnce && doc == session.initial) return
    delay(1500)
    session.saveDraft(doc)
}
