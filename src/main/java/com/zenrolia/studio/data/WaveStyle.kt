/*
 * Serializable waveform drawing styles, each carrying its display label.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

/** Waveform rendering style. */
@Serializable
enum class WaveStyle(val label: String) {
    Bars("Bars"), Line("Line"), Filled("Filled")
}
