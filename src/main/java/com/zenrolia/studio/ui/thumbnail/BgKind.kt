/*
 * Four background kinds, marked @Serializable so kotlinx.serialization encodes them by name.
 */
package com.zenrolia.studio.ui.thumbnail

import kotlinx.serialization.Serializable

@Serializable
enum class BgKind { Frame, Image, Color, Gradient }
