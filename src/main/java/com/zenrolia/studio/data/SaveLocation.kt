/*
 * Serializable save destinations with labels; only Custom names no fixed folder.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable
enum class SaveLocation(val label: String) {
    Gallery("Gallery (Movies/Wake)"),
    Downloads("Downloads"),
    Custom("Custom folder"),
}
