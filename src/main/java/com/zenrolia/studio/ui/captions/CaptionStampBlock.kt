/*
 * Adapts a press gesture callback to the shared stamp function. It forwards the engine, context,
 * project, tap index, tap mode and dirty states that it holds.
 */
package com.zenrolia.studio.ui.captions

import android.content.Context
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import com.zenrolia.studio.data.Project
import com.zenrolia.studio.engine.PreviewEngine

internal class CaptionStampBlock(
    private val engine: PreviewEngine,
    private val context: Context,
    private val project: MutableState<Project>,
    private val tapIndex: MutableIntState,
    private val tapMode: MutableState<Boolean>,
    private val dirty: MutableState<Int>
) {
    /**
     * The press scope and offset are ignored, so every tap position triggers the same stamp.
     */
    suspend fun invoke(scope: PressGestureScope, offset: Offset) {
       stamp(engine, context, project, tapIndex, tapMode, dirty)
    }
}
