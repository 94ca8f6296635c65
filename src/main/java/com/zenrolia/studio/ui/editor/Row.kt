/*
 * Pairs an optional track with a captions flag and vertical extent.
 */
package com.zenrolia.studio.ui.editor

import com.zenrolia.studio.data.Track

internal data class Row(val track: Track?, val captions: Boolean, val y: Float, val h: Float)
