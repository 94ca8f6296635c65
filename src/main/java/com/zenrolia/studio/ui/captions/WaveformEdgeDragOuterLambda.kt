/*
 * Hands awaitEachGesture a block that builds a WaveformEdgeDragLambda from this class's own constructor
 * values and invokes it on the block's receiver.
 */
package com.zenrolia.studio.ui.captions

import android.content.Context
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope
import com.zenrolia.studio.data.Project
import com.zenrolia.studio.engine.PreviewEngine

/** Runs the caption edge drag for each gesture. */
internal class WaveformEdgeDragOuterLambda(
    private val pxPerSec: Float,
    private val edgeSlop: Float,
    private val ctx: Context,
    private val engine: PreviewEngine,
    private val onEdge: (String, Boolean, Long) -> Unit,
    private val latest: State<Project>,
) {
    suspend operator fun invoke(scope: PointerInputScope) {
        // A new instance is built on every run of the block, so no drag state carries over between
        // runs.
        scope.awaitEachGesture { with(WaveformEdgeDragLambda(pxPerSec, edgeSlop, ctx, engine, onEdge, latest)) { drag() } }
    }
}
