package com.zenrolia.studio.ui.music

import com.zenrolia.studio.music.DrumPiece

/** A named beat and its rows: a drum piece and its one-bar step pattern each. */
internal data class Beat(val name: String, val rows: List<Pair<DrumPiece, String>>)
