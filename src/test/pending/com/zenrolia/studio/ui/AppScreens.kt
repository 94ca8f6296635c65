/*
 * The screens the tab tests reach, drawn as AppNav draws them; false for any other.
 */
package com.zenrolia.studio.ui

import androidx.compose.runtime.Composable
import com.zenrolia.studio.ui.home.TabsScreen
import com.zenrolia.studio.ui.home.WelcomeScreen
import com.zenrolia.studio.ui.picker.PickerScreen
import com.zenrolia.studio.ui.templates.TemplateDetailScreen

@Composable
fun appScreen(s: Screen): Boolean {
    when (s) {
        Screen.Welcome -> WelcomeScreen()
        is Screen.Tabs -> TabsScreen(s.tab)
        is Screen.Picker -> PickerScreen(s.req)
        is Screen.TemplateDetail -> TemplateDetailScreen(s.id, s.insertInto)
        else -> return false
    }
    return true
}
