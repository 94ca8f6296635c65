/*
 * Toggles preview playback of a saved library audio entry, using its id as the preview key and a
 * file URI built from its path.
 */
package com.zenrolia.studio.ui.editor.panels

import android.content.Context
import android.net.Uri
import com.zenrolia.studio.data.LibraryAudio
import java.io.File

/** Runs the audio selection tab preview action. */
internal class MyAudioTabPreviewAction(private val context: Context, private val audio: LibraryAudio) : () -> Unit {
    override fun invoke() {
        Previewer.toggle(context, audio.id, null,
                Uri.fromFile(File(audio.path)).toString())
    }
}
