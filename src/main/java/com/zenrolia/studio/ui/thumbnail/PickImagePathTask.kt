/*
 * Imports a picked image for a photo layer, returning its path or null.
 */
package com.zenrolia.studio.ui.thumbnail

import com.zenrolia.studio.ui.Picked

internal suspend fun ThumbSession.pickImagePathTask(p: Picked): String? =
    importImage(doc.id, p.uri, 1600, "img")
