/*
 * Picks the screen composable for a tab, and only Home and Projects receive the shared snackbar
 * host.
 */
package com.zenrolia.studio.ui.home

import androidx.compose.runtime.Composable
import com.zenrolia.studio.ui.Tab
import com.zenrolia.studio.ui.projects.ProjectsTab
import com.zenrolia.studio.ui.settings.SettingsTab
import com.zenrolia.studio.ui.templates.TemplatesTab
import androidx.compose.material3.SnackbarHostState

internal class TabContentSwitch(
    private val tab: Tab,
    private val snack: SnackbarHostState,
) {
    @Composable
    operator fun invoke() =
        when(tab) {
            Tab.Home -> HomeTab(snack)
            Tab.Projects -> ProjectsTab(snack)
            Tab.Templates -> TemplatesTab()
            Tab.Settings -> SettingsTab()
        }
}
