/*
 * Wraps a tab's screen in saveable state keyed by the tab's name, so its saved values come back
 * when the user switches away and returns.
 */
package com.zenrolia.studio.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.material3.SnackbarHostState
import com.zenrolia.studio.ui.Tab

internal class SaveableTabContent(
    private val saved: SaveableStateHolder,
    private val tab: Tab,
    private val snack: SnackbarHostState,
) {
    @Composable
    operator fun invoke() =
        saved.SaveableStateProvider(tab.name) { TabContentSwitch(tab, snack)() }
}
