/*
 * Turns a theme into text with json and writes it to a content URI as UTF-8, reducing any failure
 * to a false result.
 */
package com.zenrolia.studio.ui.settings

import android.content.Context
import android.net.Uri
import com.zenrolia.studio.ui.theme.ThemeConfig

/**
 * Writes [cur] as theme JSON to the given content [Uri] and reports whether it worked.
 */
internal class ExportFileOk(
    private val ctx: Context,
    private val uri: Uri,
    private val cur: ThemeConfig,
) {
    /**
     * A null stream (thrown by !!), an I/O error or an exception from json all end as false; use
     * closes the stream even when write throws.
     */
    fun save(): Boolean = runCatching {
        ctx.contentResolver.openOutputStream(uri)!!.use {
            it.write(json(cur).toByteArray(Charsets.UTF_8))
        }
    }.isSuccess
}
