/*
 * Stops any preview, then adds a device audio item to the project using its content URI and
 * display name.
 */
package com.zenrolia.studio.ui.editor.panels

import com.zenrolia.studio.data.AudioItem
import com.zenrolia.studio.ui.editor.EditorState

/** Runs the audio selection tab item add action. */
internal class MyAudioTabItemAddAction(private val state: EditorState, private val item: AudioItem) : () -> Unit {
    override fun invoke() {
        Previewer.stop()
        state.addAudio(item.uri, item.name)
    }
}
