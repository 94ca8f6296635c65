package com.zenrolia.studio.ui.photo

import android.graphics.RectF

// § Frame geometry: the outer canvas size and the rect the photo is placed in.
data class FrameBox(val W: Float, val H: Float, val content: RectF)
