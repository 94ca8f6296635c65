/*
 * Draws one row of the tool list with three buttons: a favourite toggle, move up and move down.
 * Each click callback wraps set around a transform from one of the request*Action factories, and
 * each factory returns a function from WakeSettings to an updated copy. Unlike callbacks that only
 * need a new value, these capture fav, name, order and index, so they are rebuilt whenever those
 * inputs report a change. The favourite button's icon is a new EditorSection4RowIcon built with
 * the current fav on every pass.
 */
package com.zenrolia.studio.ui.settings

import A.x0_2
import R.B0
import U.d_2
import U.l_2
import U.m_2
import U.q_2
import c0.g_2
import com.zenrolia.studio.data.ComposeUtils
import com.zenrolia.studio.data.WakeSettings
import g0.b_2
import g0.n_2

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
) : (m_2?, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        composer: m_2?,
        changed: Int,
    ) {
        val composerImpl = composer as q_2
        // Nothing changed and skipping is allowed: jump to the end of the group
        if (changed and 3 == 2 && composerImpl.B()) {
            composerImpl.O()
            return
        }
        // Row layout node: measure policy, composition locals, key hash and modifier
        val modifier = n_2.a
        val measurePolicy = x0_2.b(A.m_2.a, b_2.m, composerImpl, 0)
        val compositeKeyHash = composerImpl.P
        val localMap = composerImpl.m()
        val materializedModifier = g0.a_2.d(composerImpl, modifier)
        val constructor = E0.j.b
        composerImpl.Y()
        if (composerImpl.O) {
            composerImpl.l(constructor)
        } else {
            composerImpl.h0()
        }
        d_2.Y(E0.j.f, composerImpl, measurePolicy)
        d_2.Y(E0.j.e, composerImpl, localMap)
        val setCompositeKeyHash = E0.j.g
        if (composerImpl.O || composerImpl.K() != compositeKeyHash) {
            ComposeUtils.applyCompositeKeyHash(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
        }
        d_2.Y(E0.j.d, composerImpl, materializedModifier)
        val empty = l_2.a
        composerImpl.U(-422617036)
        // or does not short-circuit, so both g(fav) and f(name) run on every pass; with || the
        // second call would be skipped whenever the first returned true.
        val favouriteChanged = composerImpl.g(fav) or composerImpl.f(name)
        var onFavouriteClick = composerImpl.K()
        if (favouriteChanged || onFavouriteClick === empty) {
            onFavouriteClick = { set(requestFavouriteToggleAction(fav, name)) }
            composerImpl.e0(onFavouriteClick)
        }
        composerImpl.p(false)
        B0.f(onFavouriteClick as () -> Unit, null, false, null, null, g_2.b(-1114448505, EditorSection4RowIcon(fav), composerImpl), composerImpl, 196608, 30)
        // This is false only for the first row, which matches the index 0 case that
        // requestMoveUpAction cannot handle.
        val canMoveUp = index > 0
        composerImpl.U(-422602599)
        val moveUpChanged = composerImpl.h(order) or composerImpl.d(index)
        var onMoveUpClick = composerImpl.K()
        if (moveUpChanged || onMoveUpClick === empty) {
            onMoveUpClick = { set(requestMoveUpAction(order, index)) }
            composerImpl.e0(onMoveUpClick)
        }
        composerImpl.p(false)
        B0.f(onMoveUpClick as () -> Unit, null, canMoveUp, null, null, `ComposableSingletons$SettingsSectionsKt`.`lambda-4`, composerImpl, 196608, 26)
        // For a list of three, index 2 gives false; a single-entry list has both canMoveUp and
        // canMoveDown false.
        val canMoveDown = index < order.size - 1
        composerImpl.U(-422595015)
        val moveDownChanged = composerImpl.h(order) or composerImpl.d(index)
        var onMoveDownClick = composerImpl.K()
        if (moveDownChanged || onMoveDownClick === empty) {
            onMoveDownClick = { set(requestMoveDownAction(order, index)) }
            composerImpl.e0(onMoveDownClick)
        }
        composerImpl.p(false)
        B0.f(onMoveDownClick as () -> Unit, null, canMoveDown, null, null, `ComposableSingletons$SettingsSectionsKt`.`lambda-5`, composerImpl, 196608, 26)
        composerImpl.p(true)
    }
}
