/*
 * Handles a menu tap by closing the menu first, so the menu is already shut even if the item's
 * action throws.
 */
package com.zenrolia.studio.ui.thumbnail

import androidx.compose.runtime.MutableState
import com.zenrolia.studio.ui.photo.MenuItem

internal class MenuItemClick(
    private val item: MenuItem,
    private val menu: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        menu.value = false
        item.action.invoke()
    }
}
