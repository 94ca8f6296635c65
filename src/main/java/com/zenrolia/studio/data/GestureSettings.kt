/*
 * Serializable gesture and haptic preferences with a default for every field, so decoding data
 * that omits a field fills in that default instead of failing.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable
data class GestureSettings(
    // Haptic strength and per-event toggles (snap, keyframe, split, limits).
    val haptics: Haptics = Haptics.Light,
    val hapticSnap: Boolean = true,
    val hapticKeyframe: Boolean = true,
    val hapticSplit: Boolean = true,
    val hapticLimits: Boolean = true,
    // Gestures
    val doubleTap: DoubleTapAction = DoubleTapAction.Fullscreen,
    val swipeClose: Boolean = true,
    val longPressMs: Int = 400,
)
