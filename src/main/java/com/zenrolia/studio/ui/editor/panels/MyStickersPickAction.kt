/*
 * A no-argument callback that forwards the stored id to onPick.
 */
package com.zenrolia.studio.ui.editor.panels

internal class MyStickersPickAction(private val onPick: (String) -> Unit, private val id: String) : () -> Unit {
    override fun invoke() {
        onPick(id)
    }
}
