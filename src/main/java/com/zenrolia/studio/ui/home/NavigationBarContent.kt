/*
 * Builds one navigation bar item per tab, marks the current tab as selected and sends taps to
 * navigation, with labels following the appearance setting.
 */
package com.zenrolia.studio.ui.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ViewQuilt
import androidx.compose.material3.NavigationBarItem
import androidx.compose.runtime.Composable
import com.zenrolia.studio.data.WakeSettings
import com.zenrolia.studio.ui.Nav
import com.zenrolia.studio.ui.Tab
import P.b_2
import P.c_2
import P.d_2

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
            Tab.Home to c_2.s(), Tab.Projects to b_2.j(),
            Tab.Templates to Icons.Rounded.ViewQuilt, Tab.Settings to d_2.l(),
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
