/*
 * Serializable record of when something was deleted, visible only inside this file.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable private data class TrashInfo(val deletedAt: Long)
