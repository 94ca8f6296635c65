/*
 * Wraps a layer, a holder and a kind code as a callback on a layer list.
 */
package com.zenrolia.studio.ui.photo

class LayerListHandler(val layer: Layer, val holder: kotlin.jvm.internal.v_2<Layer>, val kind: Int) : (List<Layer>) -> Unit {
    override fun invoke(list: List<Layer>) {
        // Kind 0 calls duplicateLayersInMenu; every other value calls duplicateLayerWithName.
        when (kind) {
            0 -> duplicateLayersInMenu(layer, holder, list)
            else -> duplicateLayerWithName(layer, holder, list)
        }
    }
}
