package com.zenrolia.studio.ui.thumbnail

// Content type used when no content type is given: always null.
object NullItemKey : (Any?) -> Nothing? { override fun invoke(ignored: Any?): Nothing? = null }
