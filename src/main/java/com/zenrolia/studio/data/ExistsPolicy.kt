/*
 * Serializable three-way option (number, overwrite, ask) with display labels.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable
enum class ExistsPolicy(val label: String) {
    Number("Add a number"),
    Overwrite("Overwrite"),
    Ask("Ask"),
}
