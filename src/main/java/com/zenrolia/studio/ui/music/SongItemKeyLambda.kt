/*
 * A function that ignores its input and always returns null.
 */
package com.zenrolia.studio.ui.music

/** Default content type of a song item: none. */
object SongItemKeyLambda : Function1<Any?, Void?> {
    override fun invoke(input: Any?): Void? = null
}
