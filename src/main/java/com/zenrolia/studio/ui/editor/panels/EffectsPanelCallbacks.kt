/*
 * Shows the effects of one category as a grid and toggles them on the selected clip. A chip row
 * sets the remembered category, and the grid lists only the effects in that category. Each tile
 * asks `state` whether the effect is already on `sel`. A tap sends the clip, the effect id and
 * `arg` to `state.toggleEffect`.
 */
package com.zenrolia.studio.ui.editor.panels

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.Effects
import com.zenrolia.studio.ui.common.ChipRow
import com.zenrolia.studio.ui.editor.EditorState

/** Effects browser: category chips above a four-column grid of the effects in the chosen category. */
@Composable
fun EffectsPanel(state: EditorState, sel: Clip?) {
    // Starts on the first category; `first()` throws if `Effects.categories` is empty.
    var cat by remember { mutableStateOf(Effects.categories.first()) }
    // The same `arg` value goes to each tile and to the toggle call, so a tile always shows the
    // argument a tap would apply.
    var arg by remember { mutableFloatStateOf(0f) }
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(2.dp)) {
        ChipRow(Effects.categories, cat, { it }, onSelect = { cat = it })
        // The filter runs again on every recomposition, so a change of `cat` swaps the grid
        // contents.
        val content: LazyGridScope.() -> Unit = {
            items(
                Effects.all.filter { it.category == cat },
            ) { e ->
                val active = state.hasEffect(sel, e.id)
                // `active` is read on every recomposition, so a tile's state follows `state`
                // without any local bookkeeping.
                EffectTile(e, active, arg) {
                    state.toggleEffect(sel, e.id, arg)
                }
            }
        }
        // The fixed 200dp height keeps four columns in a bounded box that scrolls internally
        // rather than growing the panel.
        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            modifier = Modifier.fillMaxWidth().height(200.dp).padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            content = content,
        )
    }
}
