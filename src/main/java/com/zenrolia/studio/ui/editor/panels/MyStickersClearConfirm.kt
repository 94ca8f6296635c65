/*
 * A cancel button that resets confirm to null without calling any delete, unlike
 * MyStickersDeleteBar, which clears it only after onDelete.
 */
package com.zenrolia.studio.ui.editor.panels

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class MyStickersClearConfirm(private val confirm: MutableState<String?>) {
    @Composable
    operator fun invoke() {
        TextButton(onClick = { confirm.value = null }){
            Text("Cancel")
        }
    }
}
