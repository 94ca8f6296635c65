/*
 * Choices for how many days deleted items are kept, each with a display label.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

/** Soft-delete window. 0 = delete immediately. */
@Serializable
enum class TrashDays(val label: String, val days: Int) {
    D30("30 days", 30),
    D7("7 days", 7),
    Off("Off (delete now)", 0),
}
