/*
 * Reads storage usage, turning any thrown failure into null.
 */
package com.zenrolia.studio.ui.settings

import android.content.Context
import com.zenrolia.studio.data.Storage

internal fun storageUsage(ctx: Context) = runCatching { Storage.usage(ctx) }.getOrNull()
