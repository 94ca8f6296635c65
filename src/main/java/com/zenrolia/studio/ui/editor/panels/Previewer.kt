/*
 * Plays at most one sound preview at a time through a shared MediaPlayer, and exposes the playing
 * key as Compose state so the UI can show which row is active. toggle always releases the previous
 * player before it creates a new one.
 */
package com.zenrolia.studio.ui.editor.panels

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * One-shot sound preview of a packaged or user-imported audio clip. A single MediaPlayer
 * lives at a time; toggling the same key again stops playback.
 */
internal object Previewer {
    private var mp: android.media.MediaPlayer? = null
    var playing by mutableStateOf<String?>(null)

    fun stop() {
        runCatching { mp?.apply { stop(); release() } }
        mp = null
        playing = null
    }

    /** Toggle-play a sound. [assetPath] (asset), else [uri] (user-imported file). */
    fun toggle(ctx: Context, key: String, assetPath: String?, uri: String?) {
        // Toggling the key that is already playing acts as an off switch.
        if (playing == key) return stop()
        stop()
        // Any failure while opening, preparing or starting leaves mp null.
        var created: MediaPlayer? = null
        mp = runCatching {
            android.media.MediaPlayer().also { created = it }.apply {
                if (assetPath != null) {
                    ctx.assets.openFd(assetPath).use { fd ->
                        setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
                    }
                } else {
                    setDataSource(ctx, Uri.parse(uri))
                }
                // Stops the previewer when the clip ends.
                setOnCompletionListener { Previewer.stop() }
                prepare()
                start()
            }
        }.onFailure { runCatching { created?.release() } }.getOrNull()
        // playing is set only when a player was created.
        playing = if (mp != null) key else null
    }
}
