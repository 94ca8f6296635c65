/*
 * Choices for which screen the app opens on, with display labels.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable enum class StartScreen(val label: String) {
    Home("Home"), Projects("Projects"), LastProject("Last opened project")
}
