/*
 * Applies a template splice computed on the IO dispatcher, then moves the playhead and selection
 * to match.
 */
package com.zenrolia.studio.ui.editor

import com.zenrolia.studio.data.Template
import com.zenrolia.studio.ui.Picked

/** Splice a template into the timeline at the start or end, seek to the returned position and announce it. */
internal suspend fun EditorState.insertTemplate(t: Template, atStart: Boolean, picked: List<Picked>) {
    val before = p
    // The splice works from the snapshot taken before it.
    val (proj, target) = spliceInsertedTemplate(before, t, picked, atStart)
    edit { proj }
    select(null)
    seek(target.toLong())
    maybeProxies(p); flush()
    say("“${t.name}” added to the ${if (atStart) "start" else "end"}")
}
