/*
 * Imports a LUT from a URI, named by its last path segment, or null when there is none.
 */
package com.zenrolia.studio.ui.photo

import android.content.Context
import android.net.Uri
import com.zenrolia.studio.data.Luts

internal suspend fun lutTabImport(ctx: Context, u: Uri) =
    Luts.import(ctx, u, u.lastPathSegment?.substringAfterLast('/'))
