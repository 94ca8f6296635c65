/*
 * Adapts a per-item content-type function, such as NullContentType, to the grid's index-based
 * lookup.
 */
package com.zenrolia.studio.ui.projects

/** Maps a grid index to the content type of the item at that index. */
class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
