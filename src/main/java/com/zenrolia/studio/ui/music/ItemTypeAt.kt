/*
 * Lets a lazy list look up a track's content type by position through the supplied function.
 */
package com.zenrolia.studio.ui.music

import com.zenrolia.studio.music.SongTrack as Track

// Maps a list index to the content type of the item at that index.
private class ItemTypeAt(private val contentType: (Track) -> Any?, private val items: List<Track>) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
