/*
 * Orders notes by ascending start time, for sorting note lists chronologically.
 */
package com.zenrolia.studio.ui.music

import com.zenrolia.studio.music.Note

class NoteStartComparator<T> : Comparator<Note> {
    override fun compare(first: Note, second: Note): Int {
        return compareValues(first.start, second.start)
    }
}
