/*
 * Adds a saved library audio file to the project by its path and name, stopping any running
 * preview first.
 */
package com.zenrolia.studio.ui.editor.panels

import com.zenrolia.studio.data.LibraryAudio
import com.zenrolia.studio.ui.editor.EditorState

/** Runs the audio selection tab add action. */
internal class MyAudioTabAddAction(private val state: EditorState, private val audio: LibraryAudio) : () -> Unit {
    override fun invoke() {
        Previewer.stop()
        state.addAudio(audio.path,
                audio.name
            )
    }
}
