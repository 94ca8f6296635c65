/*
 * Builds an audio clip from a uri on the IO dispatcher, places it at the playhead on the lane for
 * its track type, and selects it. The project edit runs only after loading ends, so a failed load
 * shows a message and leaves the project and selection unchanged.
 */
package com.zenrolia.studio.ui.editor

import com.zenrolia.studio.data.ProjectFactory
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.data.TrackType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AddAudioJob(
    private val state: EditorState,
    private val uri: String,
    private val name: String,
    private val volume: Float?,
    private val type: TrackType,
) {
    suspend operator fun invoke() {
        val clip = withContext(Dispatchers.IO) {
            // With no volume passed, voiceover clips get 1 and every other type gets the saved
            // music volume.
            ProjectFactory.audioClip(
                state.ctx,
                uri,
                name,
                state.position,
                volume ?: if (type == TrackType.Voiceover) 1f else SettingsStore.value.audio.musicVolume,
            )
        }
        if (clip == null) { state.say("Couldn't open that audio"); return }
        // voiceover clips go in with the first ducking setting switched off
        state.edit {
            it.addToLane(
                type,
                if (type == TrackType.Voiceover) clip.copy(ducking = clip.ducking.copy(false)) else clip,
            )
        }
        state.selected.value = clip.id
    }
}
