/*
 * Imports a .cube LUT by reading it on the IO dispatcher, then on success appends the returned
 * reference to the persisted settings, pushes the updated list to the offscreen renderer and the
 * live engine, re-renders, switches the category to My LUTs and reports the outcome.
 */
package com.zenrolia.studio.ui.editor.panels

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.zenrolia.studio.data.Luts
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.engine.Offscreen
import com.zenrolia.studio.ui.editor.EditorState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Import a user .cube LUT off the main thread, register it under My LUTs and apply it. */
internal suspend fun importLut(uri: Uri, ctx: Context, st: EditorState, cat: MutableState<String>) {
    val name = uri.lastPathSegment?.substringAfterLast('/')
    val result = withContext(Dispatchers.IO) { Luts.import(ctx, uri, name) }
    result.onSuccess { ref ->
        SettingsStore.update { copy(luts = luts + ref) }
        // Both read the list after the update, so they match.
        Offscreen.luts = SettingsStore.value.luts
        st.engine.luts = SettingsStore.value.luts
        st.engine.requestRender()
        cat.value = "My LUTs"
        st.say("Imported “${ref.name}”")
    }.onFailure {
        st.say(it.message ?: "Couldn't read that .cube file")
    }
}
