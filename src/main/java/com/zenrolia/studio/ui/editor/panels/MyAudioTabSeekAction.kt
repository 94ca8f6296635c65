/*
 * Moves the playhead to the clip's start time in microseconds, then toggles the engine's playback
 * from that point.
 */
package com.zenrolia.studio.ui.editor.panels

import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.ui.editor.EditorState

/** Runs the audio selection tab seek action. */
internal class MyAudioTabSeekAction(private val state: EditorState, private val clip: Clip) : () -> Unit {
    override fun invoke() {
        state.seek(clip.startUs)
        state.engine.toggle()
    }
}
