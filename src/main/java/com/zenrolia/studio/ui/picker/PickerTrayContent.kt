/*
 * Connects the tray to the picked list: removal mutates it in place, and finishing passes it with
 * the request to finishPicker.
 */
package com.zenrolia.studio.ui.picker

import androidx.compose.runtime.Composable
import com.zenrolia.studio.ui.PickRequest
import com.zenrolia.studio.ui.Picked

@Composable
internal fun PickerTrayContent(
    picked: MutableList<Picked>,
    request: PickRequest,
) {
  val onRemove: (Picked) -> Unit = { picked.remove(it) }
  val onFinish = { finishPicker(picked, request) }
  Tray(picked, request, onRemove, onFinish)
}
