/*
 * Ignores its argument and always returns null, whatever item it gets.
 */
package com.zenrolia.studio.ui.settings

// Content type lookup that leaves every item untyped.
object SettingsTabFirstNullKey : (Any?) -> Nothing? {
  override fun invoke(o: Any?): Nothing? = null
}
