/*
 * Serializable settings record; fields absent from decoded data take their defaults, and
 * quickTools starts as every QuickTool entry name in declaration order.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable
data class HomeSettings(
    val quickTools: List<String> = QuickTool.entries.map { it.name },
    val hiddenTools: List<String> = emptyList(),
    val recentCount: Int = 6,
    val largeCards: Boolean = false,
    val durationBadges: Boolean = true,
    val defaultFormat: Format = Format.Short,
)
