/*
 * Serializable reference to a LUT by id, display name and size.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable
data class LutRef(val id: String, val name: String, val size: Int)
