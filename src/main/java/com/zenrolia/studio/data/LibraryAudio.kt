package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

/** An audio file in the library. */
@Serializable
data class LibraryAudio(
    val id: String = newId(),
    val name: String,
    val path: String,
    val durationUs: Long,
    val createdAt: Long = System.currentTimeMillis(),
    val source: String = "",
)
