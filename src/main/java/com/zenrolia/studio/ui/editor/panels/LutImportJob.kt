/*
 * Imports a LUT and applies it. The file is read on the IO dispatcher. On success the reference is
 * added to the stored settings, and the updated LUT list goes to both Offscreen and the editor
 * engine. The LUT is then assigned to the selected clip, or to all clips, at full mix. A failure
 * is reported through st.say.
 */
package com.zenrolia.studio.ui.editor.panels

import android.content.Context
import android.net.Uri
import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.LutRef
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.data.WakeSettings
import com.zenrolia.studio.engine.Offscreen
import com.zenrolia.studio.ui.editor.EditorState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun importLut(ctx: Context, uri: Uri, st: EditorState, all: Boolean) {
    withContext(Dispatchers.IO) { readLutFile(ctx, uri) }
        .onSuccess { ref ->
            SettingsStore.update { withLutRef(ref, this) }
            Offscreen.setLuts(SettingsStore.value.luts)
            st.engine.setLuts(SettingsStore.value.luts)
            st.updateSelOrAll(all) { withClipLut(ref, it) }
        }
        .onFailure { st.say(it.message ?: "Couldn't read that .cube file") }
}

fun withLutRef(ref: LutRef, settings: WakeSettings): WakeSettings = settings.copy(luts = settings.luts + ref)

/**
 * Sets the clip's lut and sets lutStrength to 1, keeping its other adjust values.
 */
fun withClipLut(ref: LutRef, clip: Clip): Clip = clip.copy(adjust = clip.adjust.copy(lut = ref.id, lutStrength = 1f))
