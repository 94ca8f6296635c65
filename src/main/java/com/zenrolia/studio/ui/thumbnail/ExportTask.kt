/*
 * Runs the export on the Default dispatcher, then clears busy and reports the result through
 * message and lastSaved. Finally it saves the chosen format, quality, size limit and scale to
 * settings.
 */
package com.zenrolia.studio.ui.thumbnail

import com.zenrolia.studio.data.SettingsStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ThumbSession.exportTask(
    scale: Int, jpg: Boolean, under2MB: Boolean, quality: Int, share: Boolean
) {
    val doc = this.doc
    val d = withContext(Dispatchers.Default) {
        exportResult(doc, scale, jpg, under2MB, quality, share)
    }
    busy = null
    d.getOrNull()?.let { (saved, extra) -> lastSaved = saved.first to extra; message = "Saved to ${saved.second}" }
    d.onFailure { message = "Couldn't save: ${it.message}" }
    // Remember the chosen export format and size for next time.
    SettingsStore.update {
        // Settings are written whether the export succeeded or failed.
        copy(photo = photo.copy(thumbFormat = if (jpg) "JPG" else "PNG", thumbQuality = quality,
            thumbUnder2MB = under2MB, thumbScale = scale))
    }
}
