/*
 * Lists the fixed autosave choices, each pairing a display label with an interval in milliseconds.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable
enum class Autosave(val label: String, val ms: Long) {
    Instant("Instant", 0),
    S10("Every 10 s", 10_000),
    S30("Every 30 s", 30_000),
    M1("Every minute", 60_000),
}
