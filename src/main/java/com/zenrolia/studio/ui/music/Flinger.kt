/*
 * Turns a fling velocity into a stream of offset steps passed to a callback until both axes come
 * to rest. Starting a fling or calling stop cancels the running one, so each instance runs at most
 * one fling.
 */
package com.zenrolia.studio.ui.music

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.animateDecay
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class Flinger(private val scope: CoroutineScope) {
    /**
     * Parent of both axis animations, so cancelling it stops both.
     */
    private var job: Job? = null

    // Decays each axis independently and reports the per-frame movement as an offset delta.
    fun fling(velocity: Offset, apply: (Offset) -> Unit) {
        stop()
        job = scope.launch {
            var lx = 0f
            var ly = 0f
            val sx = AnimationState(initialValue = 0f, initialVelocity = velocity.x)
            val sy = AnimationState(initialValue = 0f, initialVelocity = velocity.y)
            launch {
                sx.animateDecay(exponentialDecay()) {
                    // Subtracting the last value turns the decayed position into a per-frame step;
                    // values 0, 4, 7 report steps 4 and 3.
                    val delta = value - lx
                    apply(Offset(delta, 0f))
                    lx = value
                }
            }
            launch {
                sy.animateDecay(exponentialDecay()) {
                    val delta = value - ly
                    apply(Offset(0f, delta))
                    ly = value
                }
            }
        }
    }

    fun stop() {
        job?.cancel()
    }
}
