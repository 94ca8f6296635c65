package com.zenrolia.studio.ui.editor

import androidx.compose.runtime.MutableFloatState

/** Screen-x of a timeline position, measured from [hx] at the position [pos0]. */
private fun hitOffset(hx: Float, pos0: Long, pps: MutableFloatState): (Long) -> Float =
    { t -> hx + (t - pos0) / 1_000_000f * pps.floatValue }
