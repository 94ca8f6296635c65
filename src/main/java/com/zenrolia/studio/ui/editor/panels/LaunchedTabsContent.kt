/*
 * Draws a single-line Tab for each label and sends clicks back as the tab's index.
 */
package com.zenrolia.studio.ui.editor.panels

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Tab strip content: one [Tab] per label; only the tab at [selected] renders active. */
internal class LaunchedTabsContent(
    private val tabs: List<String>,
    private val selected: Int,
    private val onSelect: (Int) -> Unit,
) {
    @Composable
    operator fun invoke() {
        tabs.forEachIndexed { index, lbl ->
            Tab(
                selected = selected == index,
                onClick = { selectTab(onSelect, index) },
                text = {
                    Text(lbl, softWrap = false, maxLines = 1, style = MaterialTheme.typography.labelLarge)
                },
            )
        }
    }

    companion object {
        /**
         * The tab only reports its index. The highlight moves when the caller supplies a new
         * selected value.
         */
        fun selectTab(onSelect: (Int) -> Unit, index: Int) = onSelect(index)
    }
}
