/*
 * Passes a layer id, or null, on to the session's selection.
 */
package com.zenrolia.studio.ui.thumbnail

internal class SelectLayerId(private val session: ThumbSession) : (String?) -> Unit {
    override fun invoke(s: String?) { session.selectedId = s }
}
