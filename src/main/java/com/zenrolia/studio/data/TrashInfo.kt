/*
 * Serializable record of when something was deleted, shared by the project store.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable internal data class TrashInfo(val deletedAt: Long)
