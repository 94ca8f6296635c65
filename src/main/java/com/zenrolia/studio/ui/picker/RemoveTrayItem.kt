/*
 * Callback that passes its one fixed item to the removal function.
 */
package com.zenrolia.studio.ui.picker

import com.zenrolia.studio.ui.Picked

private class RemoveTrayItem(
    private val onRemove: (Picked) -> Unit,
    private val p: Picked,
) : Function0<Unit> {
  override fun invoke() {
    onRemove(p)
  }
}
