/*
 * A clip's log-to-Rec.709 conversion: the chosen profile (a built-in LogProfiles id or
 * "lut:<id>" for a saved LUT; null means Original), whether it is on, and its strength.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable
data class LogSpec(
    val profile: String? = null,
    val on: Boolean = true,
    val strength: Float = 1f,
)

/** The built-in camera log profiles that the renderer converts to Rec.709. */
object LogProfiles {
    data class Profile(val id: String, val name: String, val sub: String)

    val all = listOf(
        Profile("applelog", "Apple Log", "iPhone"),
        Profile("slog3", "S-Log3", "Sony"),
        Profile("vlog", "V-Log", "Panasonic"),
        Profile("clog3", "C-Log3", "Canon"),
        Profile("flog2", "F-Log2", "Fujifilm"),
    )

    fun find(id: String?): Profile? = all.find { it.id == id }

    /** The name to show for a profile id: a built-in's name, a saved LUT's name, or the id itself. */
    fun label(id: String, luts: List<LutRef>): String =
        find(id)?.name ?: luts.find { "lut:${it.id}" == id }?.name ?: id
}
