/*
 * Imports a picked file as a LUT: Luts.import reads it on the IO dispatcher under its display
 * name. On success the new ref is appended to settings and the engine's LUT list is refreshed.
 */
package com.zenrolia.studio.ui.settings

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import com.zenrolia.studio.data.Luts
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.engine.Offscreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Import a picked .cube as a reusable LUT (the file is read off the main thread, engine refreshed). */
@Composable
private fun ImportLutRunner(ctx: Context, uri: Uri?, add: MutableState<Uri?>) {
    // Keyed on uri, so a new pick restarts the effect.
    if (uri != null) LaunchedEffect(uri) {
        val r = withContext(Dispatchers.IO) { Luts.import(ctx, uri, displayName(ctx, uri)) }
        r.onSuccess { ref ->
            set { it.copy(luts = it.luts + ref) }
            Offscreen.setLuts(SettingsStore.value.luts)
        }
        // Reset whether the import succeeded or failed.
        add.value = null
    }
}
