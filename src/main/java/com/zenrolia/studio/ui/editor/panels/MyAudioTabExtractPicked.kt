/*
 * Extracts a picked video's audio into the library. The entry is named after the trimmed file
 * name, or "video" when the name is blank. Any thrown failure returns null.
 */
package com.zenrolia.studio.ui.editor.panels

import android.content.Context
import com.zenrolia.studio.data.AudioLibrary
import com.zenrolia.studio.data.LibraryAudio
import com.zenrolia.studio.ui.Picked

suspend internal fun extractPickedAudio(context: Context, picked: Picked): LibraryAudio? {
    return runCatching {
        val uri = picked.uri
        val s = picked.name.trim()
        AudioLibrary.extractFile(context, uri, "Audio from " + (if (s.isBlank()) "video" else s))
    }.getOrNull()
}
