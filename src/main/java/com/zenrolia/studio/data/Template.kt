/*
 * wraps a project as a named, serializable template whose slots are the clips from every track
 * with a set slot, ordered by slot.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

/**
 * template — a named [project] with slots. clips whose `slot != null`
 * are the template's slots.
 */
@Serializable
data class Template(
    val id: String,
    val name: String,
    val category: String,
    val project: Project,
    val builtIn: Boolean = false,
    val description: String = "",
) {
    /** ordered list of slot clips (clips with a non-null slot). */
    val slots: List<Clip>
        get() = project.tracks.flatMap { it.clips }.filter { it.slot != null }
            .sortedBy { it.slot }

    /**
     * recomputed on every read: each call flattens all tracks' clips, filters and sorts them
     * again.
     */
    val slotCount: Int get() = slots.size
    val durationUs: Long get() = project.durationUs
}
