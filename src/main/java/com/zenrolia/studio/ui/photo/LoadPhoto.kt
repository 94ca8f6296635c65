/*
 * Runs load, logging any thrown error under tag Wake and returning null.
 */
package com.zenrolia.studio.ui.photo

import android.util.Log

internal suspend fun PhotoSession.loadPhoto(sourceUri: String?, draftId: String?) =
    runCatching { load(sourceUri, draftId) }.onFailure { Log.e("Wake", "photo load", it) }.getOrNull()
