/*
 * MediaGridItemContent caches this handler per cell and replaces it when its ctx, onLong or item
 * check reports true.
 */
package com.zenrolia.studio.ui.picker

import android.content.Context
import com.zenrolia.studio.data.MediaItem
import com.zenrolia.studio.ui.common.Haptics

/** Long press on a thumbnail: a haptic tick, then the item goes to [onLong]. */
internal class MediaItemLongClick(
    private val ctx: Context,
    private val onLong: (MediaItem) -> Unit,
    private val item: MediaItem,
) : Function0<Unit> {
    override fun invoke() {
        Haptics.tick(ctx)
        onLong(item)
    }
}
