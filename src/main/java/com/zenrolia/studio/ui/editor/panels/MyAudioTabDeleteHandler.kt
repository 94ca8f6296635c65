/*
 * Renders the confirm button for a pending library deletion; a click runs
 * ActionHandler.deleteAudio with the entry id fixed when the button was built.
 */
package com.zenrolia.studio.ui.editor.panels

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.MutableState
import com.zenrolia.studio.data.AudioLibrary
import androidx.compose.runtime.Composable

/** Confirm button that deletes the pending library audio entry. */
internal class MyAudioTabDeleteHandler(
    private val context: Context,
    private val id: String,
    private val deleteId: MutableState<String?>,
) {
    @Composable fun invoke() {
        TextButton(onClick = { ActionHandler.deleteAudio(context, deleteId, id) }) {
            Text("Delete")
        }
    }
    object ActionHandler {
        /**
         * Stops any preview before removing the entry from AudioLibrary, then sets deleteId to
         * null so no deletion stays pending.
         */
        fun deleteAudio(context: Context, deleteId: MutableState<String?>, id: String) {
            Previewer.stop()
            AudioLibrary.delete(context,id)
            deleteId.value = null
        }
    }
}
