/*
 * Gives every list item a null content type, so all items share one type.
 */
package com.zenrolia.studio.ui.exports

private object ExportsListItemsDefaultContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
