/*
 * Maps a clip to a copy whose voiceFx is this effect's id, with the other fields carried over by
 * copy.
 */
package com.zenrolia.studio.ui.editor.panels

import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.VoiceFx

internal class VoiceFxSelectAction(
    private val fx: VoiceFx,
) : (Clip) -> Clip {
    override fun invoke(it: Clip): Clip {
        return it.copy(voiceFx = fx.id)
    }
}
