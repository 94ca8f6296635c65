/*
 * Serializable proxy mode choices, whose labels match their constant names exactly.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable enum class ProxyMode(val label: String) { Auto("Auto"), Always("Always"), Off("Off") }
