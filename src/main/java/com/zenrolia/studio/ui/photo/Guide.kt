package com.zenrolia.studio.ui.photo

/** An alignment guide line, vertical or horizontal, at a position. */
data class Guide(val vertical: Boolean, val pos: Float)
