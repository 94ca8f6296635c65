/*
 * Tracks undo and redo for any value type. Gesture previews change only current, and commit turns
 * the latest preview into a step. committed is the last saved state, and current differs from it
 * only while a preview is pending.
 */
package com.zenrolia.studio.ui.photo

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList

/** Snapshot state stack with live previews (history through gestures). */
class History<T>(initial: T, private val max: Int = 100) {
    var current: T by mutableStateOf(initial)
        private set
    private var committed: T by mutableStateOf(initial)
    private val undoStack = SnapshotStateList<T>()
    private val redoStack = SnapshotStateList<T>()

    /**
     * A pending preview counts as undoable, and redo is offered only when no preview is pending.
     */
    val canUndo: Boolean get() = undoStack.isNotEmpty() || current != committed
    val canRedo: Boolean get() = redoStack.isNotEmpty() && current == committed

    /** Intermediate preview while a gesture runs (not on the stack). */
    fun live(v: T) { current = v }

    /** Commits the current state as the value to return to on undo. */
    fun commit() {
        if (current == committed) return
        undoStack += committed
        // Drops the oldest entries so that at most max undo steps remain.
        while (undoStack.size > max) undoStack.removeAt(0)
        committed = current
        redoStack.clear()
    }

    /** Live update and immediately a commit. */
    fun set(v: T) {
        current = v
        commit()
    }

    fun undo() {
        if (current != committed) {           // mid-gesture: back to committed
            current = committed
            return
        }
        val prev = undoStack.removeLastOrNull() ?: return
        // The state being left goes onto the redo stack so that redo can restore it.
        redoStack += committed
        committed = prev
        current = prev
    }

    fun redo() {
        // Any pending preview in current is replaced without being saved.
        val next = redoStack.removeLastOrNull() ?: return
        undoStack += committed
        committed = next
        current = next
    }

    /**
     * Clears both stacks, so the new value has nothing to undo to.
     */
    fun reset(v: T) {
        current = v
        committed = v
        undoStack.clear()
        redoStack.clear()
    }
}
