/*
 * One entry of a draft list: the document's id, name and edit time, its preview file with the
 * preview's modification stamp, and an optional tag such as the project a thumbnail belongs to.
 */
package com.zenrolia.studio.ui.photo

import java.io.File

data class DraftMeta(
    val id: String,
    val name: String,
    val editedAt: Long,
    val preview: File?,
    val stamp: Long,
    val tag: String?,
)
