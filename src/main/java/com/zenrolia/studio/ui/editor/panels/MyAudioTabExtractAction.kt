/*
 * Runs extraction on the IO dispatcher, then, back in the caller's context, clears the extracting
 * flag and posts a message. A null result, which also covers any extraction failure, is reported
 * as the video having no audio.
 */
package com.zenrolia.studio.ui.editor.panels

import android.content.Context
import androidx.compose.runtime.MutableState
import com.zenrolia.studio.ui.Picked
import com.zenrolia.studio.ui.editor.EditorState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend internal fun extractAndSave(state: EditorState, context: Context, picked: Picked, extracting: MutableState<Boolean>) {
    val audio = withContext(Dispatchers.IO) {
        extractPickedAudio(context, picked)
    }
    // The flag is reset whether or not extraction succeeded, so the header row always leaves its
    // "Extracting…" state.
    extracting.value = false
    state.say(if (audio != null) "Saved “${audio.name}” · tap + to use it" else "That video has no audio")
}
