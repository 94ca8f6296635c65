/*
 * Renders two editor toggles; each change passes set a function that copies the settings and their
 * nested editor object with one flag replaced, so all other settings carry over.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.zenrolia.studio.data.EditorSettings

// Content of the editor appearance group: dark editor and toolbar labels.
@Composable
internal fun ColumnScope.EditorAppearanceGroup(editor: EditorSettings) {
    // Only this toggle carries a description line.
    Toggle(
        "editor.alwaysDark", "Editor always dark", editor.alwaysDark,
        "Keeps the editor dark even when the app is light",
        onChange = { v -> set { it.copy(editor = it.editor.copy(alwaysDark = v)) } },
    )
    Toggle(
        "editor.toolbarLabels", "Toolbar labels", editor.toolbarLabels,
        onChange = { v -> set { it.copy(editor = it.editor.copy(toolbarLabels = v)) } },
    )
}
