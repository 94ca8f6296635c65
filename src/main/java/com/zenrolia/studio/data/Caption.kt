/*
 * Timed caption text from startUs to endUs; id defaults to newId().
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable
data class Caption(
    val id: String = newId(),
    val startUs: Long,
    val endUs: Long,
    val text: String,
)
