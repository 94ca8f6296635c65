/*
 * Content-type function that returns null for every item, putting all items in one type.
 */
package com.zenrolia.studio.ui.projects

/** Default content type: every item gets null. */
object NullContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
