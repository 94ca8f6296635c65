/*
 * Holds a track and a delegate, and when invoked hands both to SongEditorKt.SongEditor$lambda$16.
 */
package com.zenrolia.studio.ui.music

import com.zenrolia.studio.music.SongTrack

import kotlin.jvm.functions.Function0

class SongEditorTrackRename(
    private val track: SongTrack,
    private val renameTrackDelegate: U.e0_2,
) : Function0<Unit> {
    override fun invoke() {
        SongEditorKt.`SongEditor$lambda$16`(renameTrackDelegate, track)
    }
}
