/*
 * Builds one navigation bar item per tab, marks the current tab as selected and sends taps to
 * navigation, with labels following the appearance setting.
 */
package com.zenrolia.studio.ui.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.FolderOpen
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material.icons.rounded.ViewQuilt
import androidx.compose.material3.NavigationBarItem
import androidx.compose.runtime.Composable
import com.zenrolia.studio.data.WakeSettings
import com.zenrolia.studio.ui.Nav
import com.zenrolia.studio.ui.Tab

internal class NavigationBarContent(
    private val tab: Tab,
    private val settings: WakeSettings,
) {
    @Composable
    operator fun invoke(
        scope: RowScope,
    ) {
        // The order of this list sets the order of the items in the row.
        listOf(
            Tab.Home to Icons.Rounded.Home, Tab.Projects to Icons.Rounded.FolderOpen,
            Tab.Templates to Icons.Rounded.ViewQuilt, Tab.Settings to Icons.Rounded.Settings,
        ).forEach { (t, icon) ->
            scope.NavigationBarItem(
                selected = tab == t, onClick = { Nav.tab(t) },
                icon = { TabIconContent(icon, t)() },
                label = if (settings.appearance.navLabels) {
                    { TabLabelContent(t)() }
                } else null,
                alwaysShowLabel = settings.appearance.navLabels,
            )
        }
    }
}
