/*
 * Fetches the device audio list from MediaRepo as a suspending task; the result is typed Any?, so
 * callers must cast it.
 */
package com.zenrolia.studio.ui.editor.panels

import android.content.Context
import com.zenrolia.studio.data.MediaRepo
import kotlinx.coroutines.CoroutineScope

/** Loads items for the audio selection tab items loader. */
internal class MyAudioTabItemsLoader(private val context: Context) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? { return MediaRepo.audio(context) }
}
