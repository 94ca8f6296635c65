/*
 * One image or video entry, with its duration held in microseconds when built from the media
 * store.
 */
package com.zenrolia.studio.data

data class MediaItem(
    val uri: String,
    val isVideo: Boolean,
    val durationUs: Long,
    val width: Int,
    val height: Int,
    val name: String,
    val mime: String?,
    val bucket: String,
    val dateAdded: Long
)
