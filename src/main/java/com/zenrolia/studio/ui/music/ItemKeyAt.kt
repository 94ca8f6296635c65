/*
 * Lets a lazy list fetch a track's key by position through the supplied key function.
 */
package com.zenrolia.studio.ui.music

import com.zenrolia.studio.music.SongTrack as Track

// Maps a list index to the key of the item at that index.
private class ItemKeyAt(private val key: (Track) -> Any, private val items: List<Track>) : (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}
