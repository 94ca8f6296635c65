package com.zenrolia.studio.ui.photo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Grades the original off the main thread, then applies geometry. It does nothing without an
 * original.
 */
internal suspend fun renderSession(session: PhotoSession) {
    val orig = session.orig ?: return
    val doc = session.doc
    session.rendering = true
    val graded = withContext(Dispatchers.Default) { gradeBitmap(session, doc, orig) }
    // Storing the graded result before the geometry step keeps it available separately from the
    // final base.
    session.graded = graded
    session.base = withContext(Dispatchers.Default) { renderGeometry(graded, session) }
    session.rendering = false
}
