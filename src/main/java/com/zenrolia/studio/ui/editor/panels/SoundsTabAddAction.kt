/*
 * Adds a bundled sound to the project from its row's add button. It stops any preview first,
 * leaves volume null while music is on and uses 1f otherwise, and then announces the sound's name.
 */
package com.zenrolia.studio.ui.editor.panels

import com.zenrolia.studio.data.TrackType
import com.zenrolia.studio.ui.editor.EditorState
import androidx.compose.runtime.MutableState

internal class SoundsTabAddAction(
    private val state: EditorState,
    private val entry: SoundEntry,
    private val music: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        Previewer.stop()
        state.addAudio(
            "asset:${entry.file}", entry.name, TrackType.Audio,
            providerGain = if (music.value) null else 1f,
        )
        if (entry.bpm > 0 && state.p.beats.isEmpty()) {
            val pos = state.position
            // Beat length in microseconds: at 120 bpm it is 60_000_000 / 120 = 500_000. Beats are
            // only generated when the project has none yet.
            val bLen = 60_000_000L / entry.bpm
            state.edit(SoundsTabUpdateProject(entry, bLen, pos))
        }
        state.say("Added “${entry.name}”")
    }
}
