/*
 * Renders the user's library sound at position idx of items as a row in a lazy list. A long press
 * stores its id in deleteId. Play toggles a preview of the file through Previewer, and add puts
 * the file on an audio track in the editor.
 */
package com.zenrolia.studio.ui.editor.panels

import android.content.Context
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import com.zenrolia.studio.data.LibraryAudio
import com.zenrolia.studio.data.TrackType
import com.zenrolia.studio.ui.common.Fmt
import com.zenrolia.studio.ui.editor.EditorState

private class MyAudioTabLibraryItem(
    private val items: List<LibraryAudio>,
    private val deleteId: MutableState<String?>,
    private val ctx: Context,
    private val state: EditorState,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        idx: Int,
    ) {
        val a = items[idx]
        // Long-pressing the row marks it for deletion.
        Box(Modifier.pointerInput(a.id) { detectTapGestures(onLongPress = { deleteId.value = a.id }) }) {
            SoundRow(
                name = a.name,
                info = Fmt.dur(a.durationUs) + " · hold to delete",
                playing = Previewer.playing == a.id,
                onPlay = { Previewer.toggle(ctx, a.id, a.file, null) },
                onAdd = { state.addAudio(a.file, a.name, TrackType.Audio, null) },
            )
        }
    }
}
