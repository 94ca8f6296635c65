/*
 * Reads a whole content URI into a string for theme import, returning null instead of throwing.
 */
package com.zenrolia.studio.ui.settings

import android.content.Context
import android.net.Uri

/**
 * Reads the UTF-8 text at [uri], or null if it can't be read.
 */
internal class ImportFileText(
    private val ctx: Context,
    private val uri: Uri,
) {
    /**
     * readBytes loads the entire file into memory; a null stream (from !!) or any read error
     * yields null.
     */
    fun read(): String? =
        runCatching { ctx.contentResolver.openInputStream(uri)!!.use { String(it.readBytes(), Charsets.UTF_8) } }.getOrNull()
}
