/*
 * Imports a LUT from a Uri through Luts.import and returns its Result.
 */
package com.zenrolia.studio.ui.editor.panels

import android.content.Context
import android.net.Uri
import com.zenrolia.studio.data.LutRef
import com.zenrolia.studio.data.Luts

internal suspend fun readLutFile(ctx: Context, uri: Uri): Result<LutRef> {
    // The name is null when the Uri has no last path segment.
    val name = uri.lastPathSegment?.substringAfterLast('/')
    return Luts.import(ctx, uri, name)
}
