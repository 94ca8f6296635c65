/*
 * Serializable hardware/software encoder choice, each option carrying a display label.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable
enum class EncoderChoice(val label: String) {
    Hardware("Hardware (fast)"),
    Software("Software fallback"),
}
