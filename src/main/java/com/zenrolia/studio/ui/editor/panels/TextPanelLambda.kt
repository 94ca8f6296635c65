/*
 * Renders the editing panel for a text clip as a tab row above the templates, font or style
 * content. The selected index lives in a MutableState supplied by the caller, so it survives
 * recomposition.
 */
package com.zenrolia.studio.ui.editor.panels

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.ui.editor.EditorState
import com.zenrolia.studio.ui.editor.Panel

/** Text panel content for a clip: template, font and style tabs. */
internal class TextPanelLambda(
    val st: EditorState,
    val tab: MutableState<Int>
) {
    @Composable
    operator fun invoke(c: Clip, selected: Boolean) {
            // A clip without text renders nothing at all, not even the tab row.
            val tt = c.text ?: return
            val tabs = listOf("Templates", "Font", "Style", "Animation")
        // Choosing index 3 opens the animation panel instead of storing 3, so clicks only ever
        // store 0 to 2.
        LaunchedTabs(tabs, tab.value) { i ->
            if (i == 3) st.open(Panel.Animation) else tab.value = i
        }
            when (tab.value) {
                0 -> TemplatesTab(st, tt)
                1 -> FontTab(st, tt)
                else -> StyleTab(st, c, tt)         // Animation is handled above via st.open()
            }
    }
}
