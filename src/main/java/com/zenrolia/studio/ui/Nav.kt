/*
 * Keeps one app-wide back stack of screens, normally rooted at a Screen.Tabs entry, plus a history
 * of up to 8 earlier tabs. push, replace, pop and popWhile edit the top and set forward to the
 * direction of the move. tab and tabBack swap the Tabs entry in place and drop every screen above
 * it. resetTo clears both the stack and the tab history.
 */
package com.zenrolia.studio.ui

import androidx.compose.runtime.snapshots.SnapshotStateList

/** Single holder for the back stack and the direction of the last navigation. */
object Nav {
    val stack = SnapshotStateList<Screen>().apply { addAll(listOf(Screen.Tabs())) }
    var forward = true; private set

    /** Tab history (last 8). */
    private val tabHistory = ArrayList<Tab>()

    val top: Screen get() = stack.last()
    val currentTab: Tab? get() = (stack.lastOrNull { it is Screen.Tabs }
        as? Screen.Tabs)?.tab

    fun push(s: Screen) { forward = true; stack.add(s) }
    /** Swap the top screen WITHOUT pushing, so the stack does not grow. */
    fun replace(s: Screen) { forward = true; stack[stack.size - 1] = s }
    fun pop(): Boolean {
        if (stack.size <= 1) return false
        forward = false; stack.removeAt(stack.size - 1); return true
    }
    /** Pop screens until [pred] no longer matches the top (never past root). */
    fun popWhile(pred: (Screen) -> Boolean) {
        while (stack.size > 1 && pred(top)) { forward = false; stack.removeAt(stack.size - 1) }
    }
    fun resetTo(s: Screen) {
        forward = false; stack.clear(); stack.add(s); tabHistory.clear()
    }

    /** Switch tabs in-place. De-dup on the single Screen.Tabs entry. */
    fun tab(t: Tab) {
        // Only a real switch is recorded: the target is removed so it is never listed twice, then
        // the tab being left is appended, so from [Home] on Search, tab(Home) leaves [Search].
        currentTab?.takeIf { it != t }?.let { cur ->
            tabHistory.remove(t); tabHistory.add(cur)
            while (tabHistory.size > 8) tabHistory.removeAt(0)
        }
        switchTab(t)
    }
    private fun switchTab(tab: Tab) {
        val i = stack.indexOfFirst { it is Screen.Tabs }
        if (i >= 0) {
            while (stack.size > i + 1) stack.removeAt(stack.size - 1)
            stack[i] = Screen.Tabs(tab)
        } else resetTo(Screen.Tabs(tab))
        forward = false
    }
    /** Root-only Back behavior: jump to the previous tab; if none, snap to
     *  Home, and from Home it is not handled. */
    val canTabBack get() = top is Screen.Tabs && (tabHistory.isNotEmpty() || currentTab != Tab.Home)
    /** Returns true if handled (switched tab), false otherwise. */
    fun tabBack(): Boolean {
        if (top !is Screen.Tabs) return false
        // With no history, Back from a tab other than Home goes to Home, and on Home it returns
        // false.
        val target = tabHistory.removeLastOrNull()
            ?: if (currentTab == Tab.Home) return false else Tab.Home
        switchTab(target); return true
    }
}
