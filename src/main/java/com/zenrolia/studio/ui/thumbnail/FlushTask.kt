/*
 * Saves the draft with a preview rendered at scale 480 divided by the larger aspect side, or a
 * null preview if rendering throws.
 */
package com.zenrolia.studio.ui.thumbnail

private fun ThumbSession.flushTask(doc: ThumbDoc) {
    val bmp = runCatching {
        val s = 480f / maxOf(doc.aspect.w, doc.aspect.h)
        render(doc, s, load = false)
    }.getOrNull()
    thumbDrafts.save(doc, bmp)
}
