/*
 * Runs the download on the IO dispatcher, then shows a toast with the returned location, or a
 * failure message when the result is null.
 */
package com.zenrolia.studio.ui.exports

import android.content.Context
import com.zenrolia.studio.data.ExportRecord
import com.zenrolia.studio.data.SaveLocation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun saveCopy(toast: (String) -> Unit, ctx: Context, r: ExportRecord, loc: SaveLocation) {
    val s = withContext(Dispatchers.IO) {
        downloadInBackground(ctx, r, loc)
    }
    toast(s?.let { "Saved to $it" } ?: "Couldn't save a copy")
}
