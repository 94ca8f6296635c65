/*
 * Maps an index to contentType(items[i]); an index outside items throws.
 */
package com.zenrolia.studio.ui.settings

class SettingsTabFirstContentType(
  private val contentType: (Any?) -> Any?,
  private val items: List<Any?>,
) : (Int) -> Any? {
  override fun invoke(i: Int): Any? = contentType.invoke(items[i])
}
