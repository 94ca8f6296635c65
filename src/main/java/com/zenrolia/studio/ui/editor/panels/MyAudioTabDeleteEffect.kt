/*
 * Attaches long-press detection to one library audio entry and hands the entry and the shared
 * pending-delete state to MyAudioTabDeleteAction; the Delete and Cancel buttons later reset that
 * state to null.
 */
package com.zenrolia.studio.ui.editor.panels

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import com.zenrolia.studio.data.LibraryAudio

/** Runs the audio selection tab delete effect: a long press marks the entry for deletion. */
internal class MyAudioTabDeleteEffect(
    private val audio: LibraryAudio,
    private val deleteId: MutableState<String?>,
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        scope.detectTapGestures(
                onLongPress = MyAudioTabDeleteAction(audio,
                        deleteId)
            )
    }
}
