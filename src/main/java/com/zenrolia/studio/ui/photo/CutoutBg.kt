/*
 * Serializable cutout background settings, which default to a null color and blur off.
 */
package com.zenrolia.studio.ui.photo

import kotlinx.serialization.Serializable

@Serializable
data class CutoutBg(val color: Int? = null, val blur: Boolean = false)
