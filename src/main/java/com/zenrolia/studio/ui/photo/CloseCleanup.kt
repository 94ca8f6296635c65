package com.zenrolia.studio.ui.photo

import java.io.File

/**
 * Deletes the document's edit folder when no saved draft exists for its id.
 */
internal suspend fun closeCleanup(doc: PhotoDoc, session: PhotoSession) {
    if (!photoDrafts.exists(doc.id)) {
        File(session.app.filesDir, "photo_edits/${doc.id}").deleteRecursively()
    }
}
