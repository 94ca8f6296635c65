/*
 * Toggles preview playback of a device audio item, passing its URI both as the preview key and as
 * the source.
 */
package com.zenrolia.studio.ui.editor.panels

import android.content.Context
import com.zenrolia.studio.data.AudioItem

/** Runs the audio selection tab item preview action. */
internal class MyAudioTabItemPreviewAction(private val context: Context, private val item: AudioItem) : () -> Unit {
    override fun invoke() {
        Previewer.toggle(context, item.uri, null, item.uri)
    }
}
