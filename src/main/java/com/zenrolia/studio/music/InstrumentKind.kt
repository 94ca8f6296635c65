/*
 * Serializable instrument families, each carrying its display label; Mallets' label differs from
 * its name.
 */
package com.zenrolia.studio.music

import kotlinx.serialization.Serializable

@Serializable
enum class InstrumentKind(val label: String) {
    Drums("Drums"),
    Bass("Bass"),
    Keys("Keys"),
    Synth("Synth"),
    Strings("Strings"),
    Guitar("Guitar"),
    Mallets("Mallets & bells"),
}
