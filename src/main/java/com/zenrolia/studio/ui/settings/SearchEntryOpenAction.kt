/*
 * Opening a search result pushes the settings page for the entry's section onto Nav.
 */
package com.zenrolia.studio.ui.settings

import com.zenrolia.studio.ui.Nav
import com.zenrolia.studio.ui.Screen

private class SearchEntryOpenAction(private val entry: SearchEntry) : kotlin.jvm.functions.Function0<Unit> {
  override fun invoke() = Nav.push(Screen.SettingsPage(entry.section))
}
