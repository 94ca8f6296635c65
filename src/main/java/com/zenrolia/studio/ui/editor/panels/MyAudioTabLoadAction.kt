/*
 * Suspending wrapper that loads the shared audio library for the given context.
 */
package com.zenrolia.studio.ui.editor.panels

import android.content.Context
import com.zenrolia.studio.data.AudioLibrary

suspend internal fun loadAudioLibrary(context: Context) {
    AudioLibrary.load(context)
}
