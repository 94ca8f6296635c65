/*
 * Runs beat detection over the given clips on the Default dispatcher with the saved sensitivity,
 * merges the results into the project's beats, and reports the count.
 */
package com.zenrolia.studio.ui.editor

import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.engine.Beats
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DetectBeatsJob(
    private val state: EditorState,
    private val clips: List<Clip>,
) {
    suspend operator fun invoke() {
        val found = withContext(Dispatchers.Default) {
            Beats.detect(state.ctx, clips, SettingsStore.value.audio.beatSensitivity)
        }
        // Duplicates are dropped and the list sorted, so repeated detection over the same clips
        // adds no copies, though the message still counts every found beat.
        state.edit { it.copy(beats = (it.beats + found).distinct().sorted()) }
        state.say("${found.size} beats found")
    }
}
