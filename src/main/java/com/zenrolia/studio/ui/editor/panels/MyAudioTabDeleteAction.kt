/*
 * Gesture callback that ignores the offset and stores this audio item's id in the shared deleteId
 * state.
 */
package com.zenrolia.studio.ui.editor.panels

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import com.zenrolia.studio.data.LibraryAudio

internal class MyAudioTabDeleteAction(private val audio: LibraryAudio, private val deleteId: MutableState<String?>) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        deleteId.value = audio.id
    }
}
