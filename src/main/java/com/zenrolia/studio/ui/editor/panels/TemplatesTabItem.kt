/*
 * Draws one tappable 56 dp rounded gradient tile for the template at a given index. The tile shows
 * a preview bitmap rendered by Art.text from the template's own spec. A click hands that template,
 * together with the panel's current TextSpec, to EditorState.applyTemplate.
 */
package com.zenrolia.studio.ui.editor.panels

import androidx.compose.ui.Alignment
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.data.TextSpec
import com.zenrolia.studio.data.TextTemplate
import com.zenrolia.studio.engine.Art
import com.zenrolia.studio.ui.editor.EditorState

/** One template swatch. */
class TemplatesTabItem(
    private val items: List<TextTemplate>,
    private val st: EditorState,
    private val tt: TextSpec
) {
    @Composable
    operator fun invoke(idx: Int) {
        // idx must lie within items, or the list lookup throws.
        val tpl = items[idx]
        val ctx = LocalContext.current
            // Preview is rendered from the first characters of the template text
            val sample = remember(tpl.name) {
                // The bitmap is cached by remember keyed only on tpl.name. A later change to the
                // spec under the same name therefore keeps the earlier preview. Only the text
                // field of the copied spec is replaced.
                Art.text(ctx, tpl.spec.copy(text = tpl.spec.text.take(10)), 64f)
                    .asImageBitmap()
            }
            Box(
                Modifier.size(56.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .background(Brush.linearGradient(listOf(Color(0xFF2A3440), Color(0xFF151A20))))
                    .clickable(onClick = TemplateSelectAction(st, tpl, tt)),
                contentAlignment = Alignment.Center
            ) {
                // The template name also serves as the image's content description.
                Image(sample, tpl.name, Modifier.padding(6.dp).fillMaxSize())
            }
    }
}
