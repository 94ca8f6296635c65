/*
 * Click callback that passes its context, session, song and add function on to addSongToVideo,
 * which does all of the work.
 */
package com.zenrolia.studio.ui.music

import android.content.Context
import com.zenrolia.studio.music.Song

internal class AddSongToVideoAction(
    private val ctx: Context,
    private val session: MusicMakerSession,
    private val song: Song,
    private val add: (String, String) -> Unit,
) : () -> Unit {

    override fun invoke() {
        addSongToVideo(ctx, session, song, add)
    }
}
