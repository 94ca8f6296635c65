/*
 * Every press on this pointer input area is handed to a CaptionStampBlock, together with the preview
 * engine, context and the shared project, tap index, tap mode and dirty state.
 */
package com.zenrolia.studio.ui.captions

import android.content.Context
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import com.zenrolia.studio.data.Project
import com.zenrolia.studio.engine.PreviewEngine

suspend fun PointerInputScope.tapModeEffect(
    engine: PreviewEngine,
    ctx: Context,
    project: MutableState<Project>,
    tapIndex: MutableIntState,
    tapMode: MutableState<Boolean>,
    dirty: MutableState<Int>,
) {
    // onPress runs as soon as a pointer goes down, before the press is told apart as a tap or long
    // press, so the stamp reacts to every press.
    detectTapGestures(onPress = { CaptionStampBlock(engine, ctx, project, tapIndex, tapMode, dirty).invoke(this, it) })
}
