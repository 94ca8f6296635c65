/*
 * Plain value for one audio entry; only artist may be null.
 */
package com.zenrolia.studio.data

data class AudioItem(
    val uri: String,
    val name: String,
    val artist: String?,
    val durationUs: Long,
    val dateAdded: Long,
)
