/*
 * Opens the photo editor by pushing screens onto Nav, either through a single-image picker, by
 * reopening a saved draft by id, or after copying a draft through photoDrafts. The copy lambda
 * gives the new doc the supplied id, a name ending in copy, fresh created and modified times, and
 * every stored path (source, optional mask, each layer image) string-replaced.
 */
package com.zenrolia.studio.ui.photo

import com.zenrolia.studio.ui.Nav
import com.zenrolia.studio.ui.PickKind
import com.zenrolia.studio.ui.PickRequest
import com.zenrolia.studio.ui.Screen

/** Entry points into the photo editor. */
object PhotoEditor {

    /** Open the picker for a photo, then edit the first picked image, if any. */
    fun pickAndOpen() {
        // An empty pick pushes nothing, because firstOrNull yields null.
        Nav.push(
            Screen.Picker(
                PickRequest(
                    title = "Pick a photo to edit",
                    kind = PickKind.ImageOnly,
                    single = true,
                    showBlank = false,
                    confirm = "Edit",
                ) { picked ->
                    picked.firstOrNull()?.let { Nav.push(Screen.PhotoEditor(it.uri)) }
                },
            ),
        )
    }

    /** Reopen a saved photo doc. */
    fun open(draftId: String) {
        Nav.push(Screen.PhotoEditor(draftId = draftId))
    }

    /** Duplicate a doc into a new draft, rewriting its file paths from one location to another. */
    fun duplicate(id: String): PhotoDoc? = photoDrafts.duplicate(id) { d, nid, from, to ->
        d.copy(
            id = nid,
            name = "${d.name} copy",
            createdAt = System.currentTimeMillis(),
            editedAt = System.currentTimeMillis(),
            source = d.source.replace(from, to),
            mask = d.mask?.replace(from, to),
            layers = d.layers.map { l -> l.copy(image = l.image?.replace(from, to)) },
        )
    }
}
