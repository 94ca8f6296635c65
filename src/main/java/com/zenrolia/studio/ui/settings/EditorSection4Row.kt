/*
 * Draws one row of the tool list with three buttons: a favourite toggle, move up and move down.
 * Each click callback wraps set around a transform from one of the request*Action factories, and
 * each factory returns a function from WakeSettings to an updated copy. Unlike callbacks that only
 * need a new value, these capture fav, name, order and index, so they are rebuilt whenever those
 * inputs report a change. The favourite button's icon is a new EditorSection4RowIcon built with
 * the current fav on every pass.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import com.zenrolia.studio.data.WakeSettings

/**
 * Flips membership: when fav is true the id is subtracted from favouriteTools, otherwise it is
 * added. The list is read from the settings passed in when the transform runs.
 */
private fun requestFavouriteToggleAction(fav: Boolean, id: String) =
    { it: WakeSettings ->
        val list = if (fav) {
            it.editor.favouriteTools - id
        } else {
            it.editor.favouriteTools + id
        }
        it.copy(editor = it.editor.copy(favouriteTools = list))
    }

/**
 * Builds from the captured order, not from it.editor.toolOrder. For example, [a, b, c] with index
 * 2 removes c and reinserts it at 1, giving [a, c, b]. Index 0 would call add(-1, ...) and throw
 * IndexOutOfBoundsException.
 */
private fun requestMoveUpAction(order: List<String>, index: Int) =
    { it: WakeSettings ->
        val list = order.toMutableList()
        list.add(index - 1, list.removeAt(index))
        it.copy(editor = it.editor.copy(toolOrder = list))
    }

/**
 * For example, [a, b, c] with index 0 gives [b, a, c]. The last index would insert one past the
 * end of the shortened list and throw.
 */
private fun requestMoveDownAction(order: List<String>, index: Int) =
    { it: WakeSettings ->
        val list = order.toMutableList()
        list.add(index + 1, list.removeAt(index))
        it.copy(editor = it.editor.copy(toolOrder = list))
    }

internal class EditorSection4Row(
    private val fav: Boolean,
    private val name: String,
    private val index: Int,
    private val order: List<String>,
) {
    @Composable
    operator fun invoke() {
        Row(verticalAlignment = Alignment.Top) {
            // Rebuilt when fav or name changes.
            val onFavouriteClick = remember(fav, name) { { set(requestFavouriteToggleAction(fav, name)) } }
            IconButton(onFavouriteClick) { EditorSection4RowIcon(fav)() }
            // This is false only for the first row, which matches the index 0 case that
            // requestMoveUpAction cannot handle.
            val canMoveUp = index > 0
            val onMoveUpClick = remember(order, index) { { set(requestMoveUpAction(order, index)) } }
            IconButton(onMoveUpClick, enabled = canMoveUp, content = ComposableSingletonsSettingsSections12Kt.lambda_12)
            // For a list of three, index 2 gives false; a single-entry list has both canMoveUp and
            // canMoveDown false.
            val canMoveDown = index < order.size - 1
            val onMoveDownClick = remember(order, index) { { set(requestMoveDownAction(order, index)) } }
            IconButton(onMoveDownClick, enabled = canMoveDown) { Icon(Icons.Rounded.KeyboardArrowDown, "Move down") }
        }
    }
}
