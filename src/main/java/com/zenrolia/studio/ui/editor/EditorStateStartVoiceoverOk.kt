/*
 * Starts the recorder on the IO dispatcher and reports whether it started.
 */
package com.zenrolia.studio.ui.editor

import com.zenrolia.studio.data.AudioSettings
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Start the recorder writing to [file] with the mic and sample rate from [a]. */
internal suspend fun EditorState.startRecording(file: File, a: AudioSettings): Boolean {
    // The Boolean from recorder.start is returned as is; startVoiceover treats false as a failed
    // start.
    return withContext(Dispatchers.IO) { recorder.start(file, a.mic, a.sampleRate) }
}
