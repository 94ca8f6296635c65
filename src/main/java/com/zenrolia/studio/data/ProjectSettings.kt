/*
 * Serializable per-project settings record; kotlinx fills any field missing from stored data with
 * its default, such as instant autosave.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable
data class ProjectSettings(
    val autosave: Autosave = Autosave.Instant,
    val snapshots: Int = 10,
    val trash: TrashDays = TrashDays.D30,
    val copyMedia: Boolean = false,
    val autoBackup: Boolean = false,
    val backupFolder: String? = null,
    val lastBackup: Long = 0L,
)
