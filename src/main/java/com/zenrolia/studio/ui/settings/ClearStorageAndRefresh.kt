/*
 * Runs a clear action on the IO dispatcher, toasts that it was cleared, then bumps refresh so
 * anything reading it recomputes.
 */
package com.zenrolia.studio.ui.settings

import android.content.Context
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun clearStorageAndRefresh(ctx: Context, label: String, clear: () -> Unit, refresh: MutableIntState) {
    withContext(Dispatchers.IO) { clearStorage(clear) }
    toast(ctx, "$label cleared")
    refresh.intValue = refresh.intValue + 1
}
