/*
 * Downloads the record again to loc through downloadAgain, passing null as its last argument.
 */
package com.zenrolia.studio.ui.exports

import android.content.Context
import com.zenrolia.studio.data.ExportRecord
import com.zenrolia.studio.data.SaveLocation

internal suspend fun downloadInBackground(ctx: Context, r: ExportRecord, loc: SaveLocation) =
    downloadAgain(ctx, r, loc, null)
