/*
 * Builds the toolbar order rows from the saved order and the known tools. For example, toolOrder
 * [b, x] with rootTools [a, b, c] shows b, a, c. It then adds a row that replaces favouriteTools
 * with an empty list through set.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.zenrolia.studio.data.EditorSettings
import com.zenrolia.studio.ui.editor.rootTools

/**
 * Toolbar order rows of the editor section: the saved order first (limited to known tools),
 * then every known tool not yet in it, followed by a row that clears all favourites.
 */
internal fun editorToolOrderGroup(e: EditorSettings): @Composable ColumnScope.() -> Unit = {
    Note("Reorder the main toolbar. Starred tools are moved to the front.")
    val tools = e.toolOrder.filter { it in rootTools } + rootTools.filter { it !in e.toolOrder }
    tools.forEachIndexed { i, t ->
        val starred = e.favouriteTools.contains(t)
        // Each row is keyed by the tool. EditorSection4Row gets its starred flag, its index and the
        // whole displayed list, so positions follow the merged order rather than the raw saved
        // one.
        SRow("editor.toolOrder", t, trailing = { EditorSection4Row(starred, t, i, tools)() })
    }
    SRow("editor.favouriteTools", "Clear favourites", onClick = {
        set { it.copy(editor = it.editor.copy(favouriteTools = emptyList())) }
    })
}
