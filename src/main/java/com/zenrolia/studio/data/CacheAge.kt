/*
 * Offers cache age choices by label and day count; Never holds zero days.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable
enum class CacheAge(val label: String, val days: Int) {
    D7("7 days", 7), D30("30 days", 30), Never("Never", 0),
}
