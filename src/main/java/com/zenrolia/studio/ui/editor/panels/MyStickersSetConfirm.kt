/*
 * Writes id into the shared confirm state; MyStickersDeleteBar and MyStickersClearConfirm are what
 * reset it to null.
 */
package com.zenrolia.studio.ui.editor.panels

import androidx.compose.runtime.MutableState

internal class MyStickersSetConfirm(private val confirm: MutableState<String?>, private val id: String) : () -> Unit {
    override fun invoke() {
        confirm.value = id
    }
}
