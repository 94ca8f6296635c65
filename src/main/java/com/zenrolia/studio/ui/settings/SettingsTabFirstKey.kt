/*
 * Maps an index to key(items[i]); an out-of-range index throws IndexOutOfBoundsException.
 */
package com.zenrolia.studio.ui.settings

class SettingsTabFirstKey(
  private val key: (Any?) -> Any?,
  private val items: List<Any?>,
) : (Int) -> Any? {
  override fun invoke(i: Int): Any? = key.invoke(items[i])
}
