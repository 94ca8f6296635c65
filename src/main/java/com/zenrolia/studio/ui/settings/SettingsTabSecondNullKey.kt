/*
 * Ignores its argument and always returns null, for any item given.
 */
package com.zenrolia.studio.ui.settings

// Content type lookup that leaves every item untyped.
object SettingsTabSecondNullKey : (Any?) -> Nothing? {
  override fun invoke(o: Any?): Nothing? = null
}
