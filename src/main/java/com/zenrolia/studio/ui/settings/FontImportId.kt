/*
 * Imports the document at uri through Fonts.import with its display name; null means no font.
 */
package com.zenrolia.studio.ui.settings

import android.content.Context
import android.net.Uri
import com.zenrolia.studio.data.Fonts
import com.zenrolia.studio.engine.Outputs

internal suspend fun fontIdFromUri(context: Context, uri: Uri): String? =
    Fonts.import(context, uri, Outputs.resolveDisplayName(context, uri, "font"))
