/*
 * Hands scope.h a block that builds a WaveformEdgeDragLambda from this class's own constructor
 * values and invokes it on the block's receiver.
 */
package com.zenrolia.studio.ui.captions

import android.content.Context
import com.zenrolia.studio.engine.PreviewEngine
import t.h
import U.Z0_2
import y0.t_2

/** Runs the caption edge drag for each gesture. */
internal class WaveformEdgeDragOuterLambda(
    private val pxPerSec: Float,
    private val edgeSlop: Float,
    private val ctx: Context,
    private val engine: PreviewEngine,
    private val onEdge: (Any?, Any?, Long) -> Unit,
    private val latest: Z0_2,
) {
    suspend operator fun invoke(scope: t_2) {
        // A new instance is built on every run of the block, so no drag state carries over between
        // runs.
        scope.h { WaveformEdgeDragLambda(pxPerSec, edgeSlop, ctx, engine, onEdge, latest)(this) }
    }
}
