/*
 * Renders one device audio row from an AudioItem, wiring SoundRow's preview and add callbacks.
 */
package com.zenrolia.studio.ui.editor.panels

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.zenrolia.studio.data.AudioItem
import com.zenrolia.studio.ui.common.Fmt
import com.zenrolia.studio.ui.editor.EditorState

/** Renders one device audio row of the audio selection tab. */
internal class MyAudioTabItemContent(
    private val items: List<Any?>,
    private val context: Context,
    private val state: EditorState,
) {
    @Composable fun invoke(scope: LazyItemScope, index: Int) {
        // Every element of items must be an AudioItem, or this cast throws ClassCastException.
        val item = items[index] as AudioItem
        val name = item.name
        val artist = item.artist
        val duration2 = Fmt.dur(item.durationUs)
        // listOfNotNull drops a null artist, leaving only the duration; when both are present they
        // are joined by a middle dot.
        val subtitle1 = listOfNotNull(artist, duration2).joinToString(" \u00b7 ")
        // True when Previewer.playing equals this item's URI, the key the preview callback passes.
        val playing = Previewer.playing == item.uri
        SoundRow(
        name,
        subtitle1,
        playing,
        {
        Previewer.toggle(context, item.uri, null, item.uri)
    },
        {
        Previewer.stop()
        state.addAudio(item.uri, item.name)
    }
    )
    }
}
