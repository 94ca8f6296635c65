/*
 * Adapts a per-song key function to an index lookup; an index outside items throws from List.get.
 */
package com.zenrolia.studio.ui.music

import com.zenrolia.studio.music.Song

/** Maps an item index to the key of the song at that index. */
class SongItemKeyMapper(
    private val key: (Song) -> Any,
    private val items: List<Song>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items.get(index))
}
