/*
 * Extracts a clip's audio into the library, turning any failure into null.
 */
package com.zenrolia.studio.ui.editor

import com.zenrolia.studio.data.AudioLibrary
import com.zenrolia.studio.data.Clip

/** Pull the clip's audio into a reusable item in the Audio library; null on failure. */
internal suspend fun EditorState.extractAudioItem(clip: Clip, name: String?) =
    try {
        // An explicit name wins; otherwise the clip name, or "Audio" if blank.
        AudioLibrary.extract(ctx, clip, name ?: clip.name.ifBlank { "Audio" })
    } catch (_: Throwable) {
        null
    }
