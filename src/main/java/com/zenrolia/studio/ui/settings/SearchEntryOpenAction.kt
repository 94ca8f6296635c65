/*
 * Opening a search result pushes the settings page for the entry's section onto Nav.
 */
package com.zenrolia.studio.ui.settings

import com.zenrolia.studio.ui.Nav
import com.zenrolia.studio.ui.Screen

internal class SearchEntryOpenAction(private val entry: SearchEntry) : () -> Unit {
  override fun invoke() = Nav.push(Screen.SettingsPage(entry.section))
}
