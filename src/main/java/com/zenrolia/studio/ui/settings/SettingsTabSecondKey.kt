/*
 * Maps an index to key(items[i]); an index outside items throws IndexOutOfBoundsException.
 */
package com.zenrolia.studio.ui.settings

class SettingsTabSecondKey(
  private val key: (Any?) -> Any?,
  private val items: List<Any?>,
) : (Int) -> Any? {
  override fun invoke(i: Int): Any? = key.invoke(items[i])
}
