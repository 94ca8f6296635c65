/*
 * Maps an index to contentType(items[i]); an out-of-range index throws.
 */
package com.zenrolia.studio.ui.settings

class SettingsTabSecondContentType(
  private val contentType: (Any?) -> Any?,
  private val items: List<Any?>,
) : (Int) -> Any? {
  override fun invoke(i: Int): Any? = contentType.invoke(items[i])
}
