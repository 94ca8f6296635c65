/*
 * Attaches a SourceNode for a backdrop and lets the same node be kept while the backdrop instance
 * stays the same.
 */
package com.zenrolia.studio.ui.glass

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

/**
 * The modifier element that attaches a [SourceNode] feeding [backdrop].
 *
 * Equality by [backdrop], so the [SourceNode] survives recompositions,
 * and a backdrop change only swaps the backdrop the node feeds.
 */
internal data class SourceElement(val backdrop: LiquidLayerBackdrop) :
  ModifierNodeElement<SourceNode>() {
  override fun create(): SourceNode = SourceNode(backdrop)

  /**
   * A different backdrop reaches the existing node through swap rather than through a new node.
   */
  override fun update(node: SourceNode) = node.swap(backdrop)

  override fun hashCode(): Int = backdrop.hashCode()

  override fun equals(other: Any?): Boolean = (other as? SourceElement)?.backdrop ===
    backdrop

  override fun InspectorInfo.inspectableProperties() {
    name = "liquidBackdropSource"
  }
}
