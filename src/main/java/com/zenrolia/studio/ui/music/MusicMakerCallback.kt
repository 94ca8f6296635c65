/*
 * One Function1 class serves as several music-maker callbacks. Each instance holds two captured
 * values, and invoke casts them and its argument to the types that the handler chosen by kind
 * expects, then returns that handler's result.
 */
package com.zenrolia.studio.ui.music

import R2.e_2
import U.H_2
import U.a0_2
import Z0.j
import com.zenrolia.studio.music.MusicPlayer
import com.zenrolia.studio.music.Note
import com.zenrolia.studio.music.Song
import com.zenrolia.studio.music.SongTrack
import java.io.File
import kotlin.jvm.internal.s_2

/** Shared callback: [kind] selects the handler that receives the argument together with [first] and [second]. */
class MusicMakerCallback(
    val first: Any?,
    val kind: Int,
    val second: Any?
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // The casts follow kind, so values built for another kind throw ClassCastException. Every
        // kind outside 0 to 4 goes to storeRollSize.
        when (kind) {
            0 -> return reportRenderProgress(first as s_2, second as MusicMakerSession, p1 as Float)
            1 -> return replaceNote(first as Note, second as Note, p1 as SongTrack)
            2 -> return handleRenderedFile(first as Song, second as e_2, p1 as File)
            3 -> return createPlayerEffect(first as MusicPlayer, second as MusicMakerSession, p1 as H_2)
            4 -> return MusicMakerSession.updateTrackInSong(first as String, second as (Song) -> Song, p1 as Song)
            else -> return storeRollSize(first as a0_2, second as a0_2, p1 as j)
        }
    }
}
