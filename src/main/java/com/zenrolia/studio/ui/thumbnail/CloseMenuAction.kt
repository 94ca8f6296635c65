/*
 * Closes a dropdown menu by setting its shared open flag to false.
 */
package com.zenrolia.studio.ui.thumbnail

import androidx.compose.runtime.MutableState

internal class CloseMenuAction(private val menu: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        menu.value = false
    }
}
