/*
 * Edits an ordered layer list by returning a new list and leaving the input untouched; index 0 is
 * the back of the stack and the last index the front. All four z-order moves share one private
 * helper that clamps the target position.
 */
package com.zenrolia.studio.ui.photo

import com.zenrolia.studio.data.newId

object LayerOps {

    private fun move(list: List<Layer>, id: String, step: (Int, Int) -> Int): List<Layer> {
        val index = list.indexOfFirst { it.id == id }
        if (index < 0) return list
        // Clamping makes edge moves no-ops: forward on index 2 of three layers asks for 3, is
        // clamped to 2 and returns the original list.
        val target = step(index, list.size).coerceIn(0, list.size - 1)
        if (index == target) return list
        val out = list.toMutableList()
        val item = out.removeAt(index)
        out.add(target, item)
        return out
    }

    fun replace(list: List<Layer>, l: Layer): List<Layer> =
        list.map { if (it.id == l.id) l else it }

    fun remove(list: List<Layer>, id: String): List<Layer> =
        list.filter { it.id != id }

    /** Duplicate a layer just above itself, offset slightly. */
    fun duplicate(list: List<Layer>, id: String): Pair<List<Layer>, String?> {
        val index = list.indexOfFirst { it.id == id }
        // An unknown id returns the list unchanged, paired with a null id.
        if (index < 0) return list to null
        val src = list[index]
        val copy = src.copy(
            id = newId(),
            x = src.x + 0.03f,
            y = src.y + 0.03f,
            locked = false,
        )
        val out = list.toMutableList()
        out.add(index + 1, copy)
        return out to copy.id
    }

    /** Move up one z-step (toward the front). */
    fun forward(list: List<Layer>, id: String) = move(list, id) { i, _ -> i + 1 }
    fun backward(list: List<Layer>, id: String) = move(list, id) { i, _ -> i - 1 }
    fun toFront(list: List<Layer>, id: String) = move(list, id) { _, n -> n - 1 }
    fun toBack(list: List<Layer>, id: String) = move(list, id) { _, _ -> 0 }
}
