/*
 * Serializable double-tap behaviour choices, each carrying a label string.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable
enum class DoubleTapAction(val label: String) { Fullscreen("Fullscreen"), PlayPause("Play / pause"), Nothing("Nothing") }
