/*
 * Draws one caption row for a lazy list: start and end timecodes, an inline editable text field
 * and a delete button. The class holds the whole caption list plus callbacks, and the list invokes
 * it once per index. Edits and deletions are not applied here; they go back through onText and
 * onDelete, by caption id. Tapping the row seeks the preview engine to the caption's start. The highlight comes
 * from the active index state and the tap-mode cursor.
 */
package com.zenrolia.studio.ui.captions

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.data.Caption
import com.zenrolia.studio.engine.PreviewEngine
import com.zenrolia.studio.ui.common.Fmt

class CaptionListItemContent(
    private val items: List<Caption>,
    private val tapMode: Boolean,
    private val tapIndex: Int,
    private val engine: PreviewEngine,
    private val active: State<Int>,
    private val onText: (String, String) -> Unit,
    private val onDelete: (String) -> Unit
) {
    @Composable
    operator fun invoke(item: LazyItemScope, index: Int) {
        // The index must be within items; if the list's item count differs from items.size, this
        // throws IndexOutOfBoundsException.
        val c = items[index]
        val tok = MaterialTheme.colorScheme
        // A row is highlighted when it is the playing caption or the next one to be stamped
        val current = index == active.value || (tapMode && index == tapIndex)
        // Clip comes before background and clickable, so both the fill and the press ripple stay
        // inside the rounded corners.
        val row = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(if (current) tok.primaryContainer else tok.surfaceContainerHighest)
            .clickable(onClick = CaptionSeekAction(engine, c))
            .padding(start = 12.dp, top = 8.dp, bottom = 8.dp)

        Row(modifier = row, verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.width(76.dp)) {
                Text(
                    text = Fmt.tc(c.startUs),
                    color = if (current) tok.onPrimaryContainer else tok.primary,
                    style = MaterialTheme.typography.labelMedium.copy(fontFeatureSettings = "tnum")
                )
                Text(
                    text = Fmt.tc(c.endUs),
                    color = tok.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall.copy(fontFeatureSettings = "tnum")
                )
            }
            // The value is always c.text from items, so typed text only shows once the owner
            // replaces the list after onText.
            BasicTextField(
                value = c.text,
                onValueChange = CaptionTextChange(onText, c),
                modifier = Modifier.weight(1f),
                textStyle = MaterialTheme.typography.bodyLarge.copy(
                    color = if (current) tok.onPrimaryContainer else tok.onSurface
                ),
                cursorBrush = SolidColor(tok.primary),
                decorationBox = { innerTextField ->
                    // The placeholder sits under the inner field and is drawn only while the text
                    // is empty, so the cursor still shows over it.
                    CaptionTextPlaceholder(c, tok, innerTextField)
                }
            )
            // The caption's id is passed, not its index, so the caller finds it by id.
            IconButton(onClick = CaptionDeleteAction(onDelete, c)) {
                CaptionDeleteIcon(tok)
            }
        }
    }
}
