/*
 * Suspending helper that loads a song by its id through MusicStore.
 */
package com.zenrolia.studio.ui.music

import com.zenrolia.studio.music.MusicStore
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.loadSong(songId: String) = MusicStore.load(songId)
