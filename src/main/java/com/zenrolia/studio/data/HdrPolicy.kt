/*
 * Two serializable HDR handling choices, each carrying its display label.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable
enum class HdrPolicy(val label: String) {
    Keep("Keep HDR if supported"),
    Sdr("Convert to SDR"),
}
