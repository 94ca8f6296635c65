/*
 * serializable horizontal alignment choice for text, one of three fixed values.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable
enum class TextAlign { Left, Center, Right }
