/*
 * Content-type function for list items that returns null for every item.
 */
package com.zenrolia.studio.ui.editor.panels

/** Default content type for list items: always null. */
internal class MyAudioTabItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
