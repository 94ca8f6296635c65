/*
 * Holds per-element animation values. The defaults leave an element unmoved, unscaled, unrotated,
 * opaque, unblurred and fully visible.
 */
package com.zenrolia.studio.engine

data class AnimState(
    val dx: Float = 0f, val dy: Float = 0f,
    val scale: Float = 1f, val rot: Float = 0f,
    val alpha: Float = 1f, val blur: Float = 0f,
    val wipe: Float = -1f, val wipeDir: Int = 0,
    val visibleFrac: Float = 1f,
)
