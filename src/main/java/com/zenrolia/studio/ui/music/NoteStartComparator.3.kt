/*
 * Orders notes by ascending start, comparing their start values with compareValues.
 */
package com.zenrolia.studio.ui.music

import com.zenrolia.studio.music.Note
import java.util.Comparator

class NoteStartComparator : Comparator<Note> {
    override fun compare(a: Note, b: Note): Int = compareValues(a.start, b.start)
}
