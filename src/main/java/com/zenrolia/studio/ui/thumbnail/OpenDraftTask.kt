/*
 * Loads a saved draft and reattaches its source, or returns null.
 */
package com.zenrolia.studio.ui.thumbnail

private fun ThumbSession.openDraftTask(id: String): ThumbDoc? {
    val doc = thumbDrafts.load(id) ?: return null
    attachSource(doc.projectId, doc.sourceUri, doc.frameUs)
    return doc
}
