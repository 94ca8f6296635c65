/*
 * MediaGridItemContent builds this as the thumbnail's click handler, beside MediaItemLongClick,
 * and caches it per cell.
 */
package com.zenrolia.studio.ui.picker

import com.zenrolia.studio.data.MediaItem

/** Tap on a thumbnail: the item goes to [onTap]. */
internal class MediaItemTapAction(
    private val onTap: (MediaItem) -> Unit,
    private val item: MediaItem,
) : Function0<Unit> {
    override fun invoke() {
        onTap(item)
    }
}
