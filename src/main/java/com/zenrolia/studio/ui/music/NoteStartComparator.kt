/*
 * Orders notes by ascending start. Equal starts compare as 0, so a stable sort keeps those notes
 * in their input order.
 */
package com.zenrolia.studio.ui.music

import com.zenrolia.studio.music.Note
import java.util.Comparator

/** Sorts a track's notes by start position, as `sortedBy { it.start }` does. */
class NoteStartComparator<T> : Comparator<Note> {
  override fun compare(a: Note, b: Note): Int {
    return compareValues(a.start, b.start)
  }
}
