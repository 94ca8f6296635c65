/*
 * Waits out a clamped delay, then saves.
 */
package com.zenrolia.studio.ui.editor

import kotlinx.coroutines.delay

/** Debounced save: wait at least 400 ms, then save. */
internal suspend fun EditorState.scheduleSaveAfter(delayMs: Long) {
    // 100 ms waits 400; 1000 ms waits 1000.
    delay(maxOf(400L, delayMs))
    save()
}
