/*
 * Enumerates clip kinds; kotlinx.serialization stores each by its name.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable enum class ClipKind { Video, Image, Color, Text, Sticker, Effect, Filter, Adjust, Audio }
