/*
 * Serializable retention choices in days; Forever uses zero, not a count.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable
enum class Retention(val label: String, val days: Int) {
    Forever("Forever", 0),
    D90("90 days", 90),
    D30("30 days", 30),
}
