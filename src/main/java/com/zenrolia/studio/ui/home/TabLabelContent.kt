/*
 * Draws a tab's label as plain text for its navigation bar item.
 */
package com.zenrolia.studio.ui.home

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.zenrolia.studio.ui.Tab

internal class TabLabelContent(
    private val tab: Tab,
) {
    @Composable
    operator fun invoke() = Text(tab.label)
}
