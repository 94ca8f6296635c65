/*
 * Pairs an optional track with a captions flag and vertical extent.
 */
package com.zenrolia.studio.ui.editor

import com.zenrolia.studio.data.Track

private data class Row(val track: Track?, val captions: Boolean, val y: Float, val h: Float)
