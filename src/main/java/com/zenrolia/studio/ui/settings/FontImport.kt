/*
 * Runs the import on the IO dispatcher, then toasts failure or adds the id to user fonts.
 */
package com.zenrolia.studio.ui.settings

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Import a picked font, add it to the user fonts, and report what happened. */
internal suspend fun importFontAndReport(context: Context, uri: Uri) {
    val id = withContext(Dispatchers.IO) {
        fontIdFromUri(context, uri)
    }
    if (id == null) {
        toast(context, "That file isn't a font Wake can use")
    } else {
        set {
            // distinct drops a repeat import, so [x] plus x gives [x].
            it.copy(text = it.text.copy(userFonts = (it.text.userFonts + id).distinct()))
        }
        toast(context, "Font added")
    }
}
