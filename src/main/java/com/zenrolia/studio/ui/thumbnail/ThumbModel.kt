/*
 * Persists ThumbDoc drafts in a "thumbnails" folder through a DraftStore, which reads each draft's
 * id, name, editedAt and projectId, and lists the border style labels.
 */
package com.zenrolia.studio.ui.thumbnail

import com.zenrolia.studio.ui.photo.DraftStore

val borderStyles = listOf("Border", "Rounded", "Double", "Corners", "Glow edge")

val thumbDrafts = DraftStore(
    folder = "thumbnails",
    serializer = ThumbDoc.serializer(),
    idOf = ThumbDoc::id,
    nameOf = ThumbDoc::name,
    editedOf = ThumbDoc::editedAt,
    tagOf = ThumbDoc::projectId,
)
