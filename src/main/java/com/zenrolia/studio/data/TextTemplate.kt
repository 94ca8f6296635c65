/*
 * Immutable record pairing a name with a TextSpec and an optional anim, null by default.
 */
package com.zenrolia.studio.data

data class TextTemplate(val name: String, val spec: TextSpec, val anim: String? = null)
