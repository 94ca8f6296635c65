/*
 * Draws the header row of the saved-audio list. It shows an "Extracting…" note while the shared
 * extracting flag is true, and otherwise a chip for pulling audio out of a video. Because
 * extracting is a MutableState shared with the companion functions and extractAndSave, changing it
 * recomposes this row. openExtractPicker flushes the editor and pushes a video-only picker screen.
 * onVideoPicked then sets the flag and launches extraction in the editor's scope. extractAndSave
 * clears the flag when it finishes.
 */
package com.zenrolia.studio.ui.editor.panels

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.VideoLibrary
import android.content.Context
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.ui.Nav
import com.zenrolia.studio.ui.PickKind
import com.zenrolia.studio.ui.PickRequest
import com.zenrolia.studio.ui.Picked
import com.zenrolia.studio.ui.Screen
import com.zenrolia.studio.ui.common.Chip
import com.zenrolia.studio.ui.editor.EditorState
import kotlinx.coroutines.launch

internal class MyAudioTabItemContent(private val state: EditorState, private val context: Context, private val extracting: MutableState<Boolean>) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("Saved", Modifier.weight(1f, true), color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelLarge)
            // While the flag is true the chip is not drawn, so a second extraction cannot be
            // started from this row.
            if (extracting.value) Text("Extracting…", color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.bodySmall)
            else {
                // The key is state and context only. The extracting reference captured the first
                // time is kept for as long as those two stay the same.
                val onClick = remember(state, context) { { openExtractPicker(state, extracting, context) } }
                Chip("Extract from a video", false, onClick, icon = Icons.Rounded.VideoLibrary)
            }
        }
    }

    companion object {
        fun openExtractPicker(state: EditorState, extracting: MutableState<Boolean>, context: Context) {
            // Pending editor state is flushed before the picker screen is pushed onto navigation.
            state.flush()
            Nav.push(Screen.Picker(PickRequest(
                "Take the audio from…", PickKind.VideoOnly, null, true, false, "Extract",
                { picked -> onVideoPicked(state, extracting, context, picked) }
            )))
        }

        fun onVideoPicked(state: EditorState, extracting: MutableState<Boolean>, context: Context, picked: List<Picked>) {
            // Only the first pick is used. An empty list returns early, so the flag is never set.
            val picked1 = picked.firstOrNull() ?: return
            // The flag is set before the coroutine starts, so the row switches to "Extracting…"
            // right away.
            extracting.value = true
            state.scope.launch { extractAndSave(state, context, picked1, extracting) }
        }
    }
}
