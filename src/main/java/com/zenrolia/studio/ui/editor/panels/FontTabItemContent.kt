/*
 * Draws one row of a lazy font list. The row's background comes from c in S_2.a.current when
 * spec.font is this font, and is transparent otherwise. A tap on the row goes through
 * FontTabSelectFont into EditorState.text. The trailing button goes through FontTabFavouriteAction
 * into SettingsStore. The index is looked up in items, so items must be the same list that sized
 * the lazy list.
 */
package com.zenrolia.studio.ui.editor.panels

import androidx.compose.material3.MaterialTheme
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenrolia.studio.data.Fonts
import com.zenrolia.studio.data.TextSpec
import com.zenrolia.studio.ui.editor.EditorState

class FontTabItemContent(private val items: List<String>, private val spec: TextSpec, private val st: EditorState, private val ctx: Context, private val fav: List<String>) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int,
    ) {
        val f = items[index]
        // This is an exact string match, so if items held the same id twice, every one of those
        // rows would be highlighted.
        val sel = spec.font == f
        // remember keys the row's click callback on st and f, so the same object is reused across
        // recompositions until either changes.
        Row(
            Modifier
                .fillMaxWidth()
                .clickable(onClick = remember(st, f) { FontTabSelectFont(st, f) })
                .background(if (sel) MaterialTheme.colorScheme.primaryContainer else Color.Transparent)
                .padding(horizontal = 16.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Each row renders the font name in its own typeface.
            Text(Fonts.label(f), Modifier.weight(1f), maxLines = 1, style = TextStyle(fontFamily = Fonts.family(ctx, f), fontSize = 20.sp))
            // Keying on fav as well means a changed favourites list makes a new action holding the
            // fresh snapshot that the toggle starts from.
            IconButton(remember(fav, f) { FontTabFavouriteAction(fav, f) }) {
                // The icon is built and invoked straight away, reading the same fav as the action
                // above, so the icon and the toggle agree.
                FontTabFavouriteIcon(fav, f)()
            }
        }
    }
}
