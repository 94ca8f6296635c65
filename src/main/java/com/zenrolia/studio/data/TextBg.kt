/*
 * serializable background style for text, including a no-background option.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable
enum class TextBg { None, Pill, Box }
