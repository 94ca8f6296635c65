/*
 * Renders the sticker tool panel: a search field with an add button, a category chip row, and then
 * either the user's own stickers or a five-column grid of built-in stickers. The search text and
 * the selected category live in MutableStates passed in by the caller, so they outlast
 * recomposition. Every selection path ends in pick with the editor state and the argument state.
 * Paths that open another screen call st.flush before Nav.push.
 */
package com.zenrolia.studio.ui.editor.panels

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.data.Stickers
import com.zenrolia.studio.data.WakeSettings
import com.zenrolia.studio.ui.Nav
import com.zenrolia.studio.ui.PickKind
import com.zenrolia.studio.ui.PickRequest
import com.zenrolia.studio.ui.Screen
import com.zenrolia.studio.ui.common.ChipRow
import com.zenrolia.studio.ui.editor.EditorState
import java.io.File

/**
 * Holds the states the panel uses: the query and category are written here, while the argument and
 * settings are only read.
 */
internal class StickersPanelContent(
    private val cats: List<String>,
    private val st: EditorState,
    private val argDelegate: State<Any?>,
    private val ctx: Context,
    private val qDelegate: MutableState<String>,
    private val catDelegate: MutableState<String>,
    private val sDelegate: State<WakeSettings>,
) {
  @Composable
  operator fun invoke(
      toolPanel: ColumnScope,
  ) {
    var q by qDelegate
    val s by sDelegate
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
      TextField(
          value = q,
          onValueChange = { q = it },
          modifier = Modifier.weight(1f).height(52.dp).clip(CircleShape),
          placeholder = { Text("Search stickers") },
          leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
          singleLine = true,
          colors = TextFieldDefaults.colors(
              focusedIndicatorColor = Color.Transparent,
              unfocusedIndicatorColor = Color.Transparent,
          ),
      )
      // The picker allows a single result, and only its first item is taken; an empty result picks
      // nothing.
      IconButton(onClick = {
        st.flush()
        // Picked images are added as stickers with a "uri:" prefixed id.
        Nav.push(Screen.Picker(PickRequest("Image or GIF sticker", PickKind.ImageOnly, null, true, false, "Add",
            { picked -> picked.firstOrNull()?.let { pick(st, argDelegate, "uri:" + it.uri) } })))
      }) {
        Icon(Icons.Default.Add, contentDescription = null)
      }
    }
    // Chips appear only while the query is blank, because a search ignores the category.
    if (q.isBlank()) ChipRow(cats, catDelegate.value, { it }, { catDelegate.value = it })
    // "My stickers" replaces the grid with MyStickers and returns early. A non-blank query skips
    // this branch even when that category is selected.
    if (q.isBlank() && catDelegate.value == "My stickers") {
      // Settings are updated first. Any exception from the file delete is swallowed and its result
      // ignored, so the id leaves settings either way.
      val onDel: (String) -> Unit = { id ->
            SettingsStore.update { copy(myStickers = myStickers - id) }
            // The sticker file path follows the "uri:" prefix.
            runCatching { File(id.removePrefix("uri:")).delete() }
          }
      MyStickers(
          s.myStickers,
          {
            st.flush()
            // The maker's callback feeds the new sticker id straight into pick.
            Nav.push(Screen.StickerMaker({ id -> pick(st, argDelegate, id as String) }))
          },
          { pick(st, argDelegate, it) },
          onDel,
      )
      return
    }
    // A query matches name or category, ignoring case, so "cat" finds a sticker named "Cat face"
    // or in category "Cats". Recent keeps the stored order and drops ids that Stickers.find no
    // longer resolves.
    val list = if (q.isNotBlank()) Stickers.all.filter {
          it.name.contains(q, true) || it.category.contains(q, true)
        }
        else if (catDelegate.value == "Recent") s.recentStickers.mapNotNull { Stickers.find(it) }
        else Stickers.all.filter { it.category == catDelegate.value }
    // The fixed height keeps the grid inside the panel, so longer lists scroll.
    LazyVerticalGrid(
        GridCells.Fixed(5),
        Modifier.fillMaxWidth().height(190.dp).padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
      // Keys must be unique within the list, and tiles keep their identity when the list changes.
      items(list, key = { it.id }) { def -> StickerTile(def, ctx) { pick(st, argDelegate, def.id) } }
    }
  }
}
