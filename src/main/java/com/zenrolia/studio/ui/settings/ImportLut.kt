/*
 * Reads a picked LUT file on the IO dispatcher, then back on the caller's context updates the
 * settings bank, passes the new bank to Offscreen and bumps a counter that the screen watches.
 */
package com.zenrolia.studio.ui.settings

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.zenrolia.studio.data.LutRef
import com.zenrolia.studio.data.Luts
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.data.WakeSettings
import com.zenrolia.studio.engine.Offscreen
import com.zenrolia.studio.engine.Outputs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Read a picked `.cube` file off the main thread, add it to the bank and tell the user its name.
 *  If the read fails, the failure's message (or a generic one) is shown as a toast and the bank is
 *  left untouched. */
internal suspend fun importLut(ctx: Context, uri: Uri, refresh: MutableState<Int>) {
    // Luts.import turns any exception from the read into a failed Result, so importLut does not
    // throw for a bad file.
    val res = withContext(Dispatchers.IO) {
        Luts.import(ctx, uri, Outputs.resolveDisplayName(ctx, uri, "LUT"))
    }
    // The success branch runs only after withContext returns. Offscreen.setLuts reads
    // SettingsStore.value after set has run.
    res.onSuccess { ref ->
        set { it.addLut(ref) }
        // Hand the renderer the updated bank.
        Offscreen.setLuts(SettingsStore.value.luts)
        toast(ctx, "LUT “${ref.name}” added")
        // Nudge the list to recompose so the new LUT row appears; the bank's already updated above.
        refresh.value++
    }.onFailure { e -> toast(ctx, e.message ?: "Couldn't read that .cube file") }
}

/**
 * Returns a copy with ref added to luts. The receiver is unchanged, and nothing checks for an
 * entry that is already there.
 */
private fun WakeSettings.addLut(ref: LutRef): WakeSettings = copy(luts = luts + ref)
