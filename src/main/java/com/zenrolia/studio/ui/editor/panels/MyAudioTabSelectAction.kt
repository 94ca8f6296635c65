/*
 * Marks the clip as the editor's current selection, then asks the editor state to extract audio.
 */
package com.zenrolia.studio.ui.editor.panels

import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.ui.editor.EditorState

/** Runs the audio selection tab select action. */
internal class MyAudioTabSelectAction(private val state: EditorState, private val clip: Clip) : () -> Unit {
    override fun invoke() {
        state.select(clip.id)
        state.extractAudio()
    }
}
