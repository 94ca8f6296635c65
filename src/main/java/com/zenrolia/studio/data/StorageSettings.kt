/*
 * Serializable storage preferences; absent fields decode to CacheAge.D30 and deleteProxies false.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable
data class StorageSettings(
    val cacheAge: CacheAge = CacheAge.D30,
    val deleteProxies: Boolean = false,
)
