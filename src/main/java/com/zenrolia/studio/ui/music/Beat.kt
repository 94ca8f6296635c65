package com.zenrolia.studio.ui.music

/** A named beat and its rows. */
private data class Beat(val name: String, val rows: List<D2.j>)
