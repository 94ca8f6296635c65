/*
 * Pairs a display name with the ThemeConfig it selects.
 */
package com.zenrolia.studio.ui.settings

import com.zenrolia.studio.ui.theme.ThemeConfig

internal data class ThemeOption(
	val name: String,
	val cfg: ThemeConfig
)
