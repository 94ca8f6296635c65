/*
 * Holds shared animation specs and tuning constants. Springs take a damping ratio and then a
 * stiffness. Ratios below one overshoot, so release and bouncy wobble, while press settles without
 * overshoot. Tweens use EaseOut, which rises steeply and then flattens.
 */
package com.zenrolia.studio.ui.liquid

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.IntOffset

/**
 * Fluid motion. Press is a stiff, non-bouncy spring; state changes are springs; transitions are
 * short ease-out tweens.
 */
object LiquidMotion {
    fun <T> press(): AnimationSpec<T> = spring(Spring.DampingRatioNoBouncy, Spring.StiffnessHigh)
    /**
     * Damping 0.55 overshoots clearly, so a released element swings past its rest value before it
     * settles.
     */
    fun <T> release(): AnimationSpec<T> = spring(0.55f, 420f)
    fun <T> snappy(): AnimationSpec<T> = spring(0.86f, 520f)
    fun <T> bouncy(): AnimationSpec<T> = spring(0.68f, 380f)
    fun <T> fade(durationMillis: Int = 220): AnimationSpec<T> = tween(durationMillis, easing = EaseOut)
    fun <T> fluid(): AnimationSpec<T> = spring(0.8f, 300f)

    val EaseOut: CubicBezierEasing = CubicBezierEasing(0.22f, 1f, 0.36f, 1f)
    val EaseInOut: CubicBezierEasing = CubicBezierEasing(0.45f, 0f, 0.15f, 1f)
    /**
     * The visibility threshold IntOffset(1, 1) ends the spring once it is within one pixel on each
     * axis.
     */
    val offset: AnimationSpec<IntOffset> =
        SpringSpec(0.82f, 420f, IntOffset(1, 1))

    const val EditJiggleDeg = 1.6f
    const val EditJiggleMs = 260
    const val FlingVelocity = 900f
    const val PressScale = 0.9f
    const val HomeZoomOut = 0.92f
    const val RippleMs = 1400
}
