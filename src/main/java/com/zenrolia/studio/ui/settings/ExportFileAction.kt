/*
 * Export entry point that does the blocking write on the IO dispatcher, then reports the outcome
 * with a short toast.
 */
package com.zenrolia.studio.ui.settings

import android.content.Context
import android.net.Uri
import com.zenrolia.studio.ui.theme.ThemeConfig
import kotlinx.coroutines.withContext

// Saves the theme off the main thread, then tells the user whether the file was written.
internal suspend fun exportThemeFile(ctx: Context, uri: Uri, cur: ThemeConfig) {
    // save never lets an exception escape, so ok is only true or false.
    val ok = withContext(kotlinx.coroutines.Dispatchers.IO) { ExportFileOk(ctx, uri, cur).save() }
    toast(ctx, if (ok) "Theme saved" else "Couldn't save the theme")
}
