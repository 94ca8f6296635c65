/*
 * Serializable privacy flags and a nullable pin; every field has a default, so input with none of
 * the keys still decodes.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable
data class PrivacySettings(
    val appLock: Boolean = false,
    val pin: String? = null,
    val secure: Boolean = false,
)
