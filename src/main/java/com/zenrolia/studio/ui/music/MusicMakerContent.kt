/*
 * Shows one of three music screens chosen by the session's current view, animating each change,
 * and stacks a render overlay on top whenever the session reports render progress. Slide direction
 * comes from comparing MusicView ordinals, so the enum's declaration order decides which moves
 * count as forward.
 */
package com.zenrolia.studio.ui.music

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zenrolia.studio.music.MusicPlayer

/**
 * The Music Maker content. It morphs between three screens
 * (song list -> song editor -> track editor) with a spring slide, and a
 * render overlay appears over any of them while a song renders.
 */
@Composable
fun MusicMakerContent(
    session: MusicMakerSession,
    onAdd: ((String, String) -> Unit)?,
    player: MusicPlayer?,
) {
    // Box stacks its children, so the overlay placed after AnimatedContent draws above whichever
    // screen is showing.
    Box(Modifier.fillMaxSize()) {
        AnimatedContent(
            targetState = session.view,
            transitionSpec = {
                val forward = targetState.ordinal > initialState.ordinal
                (fadeIn(spring()) +
                    slideInHorizontally(spring(0.9f, Spring.StiffnessMediumLow)) {
                        // The incoming screen starts a fifth of its width away: from the right
                        // going forward, from the left going back, e.g. width 1000 gives 200 or
                        // -200.
                        if (forward) it / 5 else -it / 5
                    }) togetherWith
                    (fadeOut(spring()) +
                        slideOutHorizontally(spring(0.9f, Spring.StiffnessMediumLow)) {
                            // The outgoing screen drifts a sixth of its width the opposite way;
                            // integer division turns width 1000 into -166 forward or 166 back.
                            if (forward) -it / 6 else it / 6
                        })
            },
            label = "music",
        ) { view ->
            when (view) {
                MusicView.List -> SongList(session, onAdd)
                MusicView.Song -> SongEditor(session, player, onAdd)
                MusicView.Track -> TrackEditor(session, player)
            }
        }
        // Render overlay shown while a song renders.
        session.renderProgress?.let { RenderOverlay(it) }
    }
}
