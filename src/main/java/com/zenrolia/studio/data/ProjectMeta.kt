package com.zenrolia.studio.data

import java.io.File

/** Light-weight listing entry for a project. */
data class ProjectMeta(
    val id: String, val name: String, val createdAt: Long, val editedAt: Long,
    val durationUs: Long, val ratioW: Int, val ratioH: Int, val cover: File?,
    val coverVersion: Long, val clipCount: Int,
    val deletedAt: Long = 0L,
    val quick: Boolean = false,
)
