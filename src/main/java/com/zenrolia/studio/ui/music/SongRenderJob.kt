/*
 * Renders a song to a WAV file using export options derived from the current music settings.
 * Progress callbacks from renderWav pass through reportRenderProgress. One FloatRef per render
 * holds the last value pushed to the session.
 */
package com.zenrolia.studio.ui.music

import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.music.MusicExport
import com.zenrolia.studio.music.Song
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

// Renders the song to WAV with the export options from the music settings,
// reporting progress to the session. The last reported progress is kept in a
// `Ref.FloatRef`.
suspend fun renderSongJob(song: Song, session: MusicMakerSession): File? {
    val ref = Ref.FloatRef()

    val ms = SettingsStore.value.music
    val wavOpts = exportOptions(ms)
    val f: (Float) -> Unit = { d: Float -> reportRenderProgress(ref, session, d) }
    return MusicExport.renderWav(song, wavOpts, f)
}

// Pushes the render progress to the session once it has advanced by more
// than 0.02 since the last report.
private fun reportRenderProgress(ref: Ref.FloatRef, session: MusicMakerSession, d: Float) {
    // Throttles updates, for example: last 0.10, 0.11 is skipped, 0.13 is pushed.
    if (d - ref.element > 0.02f) {
        ref.element = d

        // The write is posted to session.scope instead of being done inline in the callback.
        session.scope.launch {
            session.renderProgress = d
        }
    }
}
