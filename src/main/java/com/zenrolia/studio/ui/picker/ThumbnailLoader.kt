package com.zenrolia.studio.ui.picker

import android.content.Context
import android.net.Uri
import android.util.Size
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap

// Decode a square thumbnail bitmap via the ContentResolver, or null when that fails.
internal suspend fun loadThumbnail(ctx: Context, uri: String, size: Int): ImageBitmap? =
    runCatching { ctx.contentResolver.loadThumbnail(Uri.parse(uri), Size(size, size), null).asImageBitmap() }.getOrNull()
