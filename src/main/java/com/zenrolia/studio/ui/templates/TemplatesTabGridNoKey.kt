/*
 * Gives a null key for every grid index.
 */
package com.zenrolia.studio.ui.templates

internal class TemplatesTabGridNoKey(
    private val items: List<Any?>,
) : (Int) -> Nothing? {
    override fun invoke(index: Int): Nothing? {
        // An index outside the list throws here, before null is returned.
        items[index]
        return null
    }
}
