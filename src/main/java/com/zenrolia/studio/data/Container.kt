/*
 * Container formats, each with a display label; serialized by name.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable enum class Container(val label: String) { MP4("MP4"), WebM("WebM") }
