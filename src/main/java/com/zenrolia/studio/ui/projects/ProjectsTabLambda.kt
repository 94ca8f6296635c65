/*
 * Drives a two-tab row from one caller-owned MutableState<Int>, so the caller reads the same index
 * to pick the page.
 */
package com.zenrolia.studio.ui.projects

import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// Content of the sub-tab row: one tab per sub page, selecting writes the index back into the shared state.
@Composable
fun ProjectsSubTabs(sub: MutableState<Int>) {
    // Any other index leaves both tabs unselected.
    Tab(sub.value == 0, {
        sub.value = 0
    }, text = { Text("Projects") })
    Tab(sub.value == 1, {
        sub.value = 1
    }, text = { Text("Backups") })
}
