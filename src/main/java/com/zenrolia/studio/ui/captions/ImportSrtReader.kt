/*
 * Loads caption entries from a content Uri by parsing its UTF-8 lines with Srt.
 */
package com.zenrolia.studio.ui.captions

import android.content.Context
import android.net.Uri
import com.zenrolia.studio.data.Caption
import com.zenrolia.studio.engine.Srt

// Reads captions from an SRT file; an empty list if it can't be read.
internal suspend fun readSrtCaptions(context: Context, uri: Uri): List<Caption> =
    runCatching {
        // Any exception here, including a null stream failing the !!, yields the empty list.
        context.contentResolver.openInputStream(uri)!!.bufferedReader(Charsets.UTF_8).use {
            Srt.read(it.readText())
        }
    }.getOrDefault(emptyList())
