/*
 * Imports a picked image for the draft's background, returning its path or null.
 */
package com.zenrolia.studio.ui.thumbnail

import com.zenrolia.studio.ui.Picked

internal suspend fun ThumbSession.pickBackgroundPathTask(p: Picked): String? =
    importImage(doc.id, p.uri, 2048, "bg")
