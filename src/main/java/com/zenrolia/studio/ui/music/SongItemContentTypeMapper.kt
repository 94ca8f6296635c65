/*
 * Adapts a per-song content type function to an index lookup, so index 2 gives
 * contentType(items[2]). An index outside items throws from List.get.
 */
package com.zenrolia.studio.ui.music

import com.zenrolia.studio.music.Song

/** Maps an item index to the content type of the song at that index. */
class SongItemContentTypeMapper(
    private val contentType: (Song) -> Any?,
    private val items: List<Song>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items.get(index))
}
