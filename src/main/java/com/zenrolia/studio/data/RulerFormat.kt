/*
 * Serializable ruler display formats, each paired with its display label.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable
enum class RulerFormat(val label: String) { Timecode("Timecode"), Seconds("Seconds"), Frames("Frames") }
