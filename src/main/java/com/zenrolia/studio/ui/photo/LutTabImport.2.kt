/*
 * Imports a picked .cube LUT: parsing runs on the IO dispatcher, the result is appended to the
 * saved settings, the renderer gets the updated LUT list, and the session's document switches to
 * the new LUT.
 */
package com.zenrolia.studio.ui.photo

import android.content.Context
import android.net.Uri
import com.zenrolia.studio.data.LutRef
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.data.WakeSettings
import com.zenrolia.studio.engine.Offscreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the `.cube` LUT at [uri] off the main thread, saves it with the settings and applies it
 * to the session's photo at full strength. A failure is shown as the session message.
 */
suspend fun importLut(ctx: Context, uri: Uri, session: PhotoSession) {
    // runCatching sits inside withContext, so a read error becomes a failed Result and fold
    // handles both outcomes back on the caller's context, with a fallback message when the
    // exception has none.
    withContext(Dispatchers.IO) { lutTabImport(ctx, uri) }.fold(
        onSuccess = { ref ->
            SettingsStore.update { withLut(ref) }
            Offscreen.setLuts(SettingsStore.value.luts)
            val cur = session.doc
            session.set(cur.copy(adjust = cur.adjust.copy(lut = ref.id, lutStrength = 1f)))
        },
        onFailure = { session.message = it.message ?: "Couldn't read that .cube file" },
    )
}

/** Adds [ref] to the saved LUTs. */
private fun WakeSettings.withLut(ref: LutRef) = copy(luts = luts + ref)
