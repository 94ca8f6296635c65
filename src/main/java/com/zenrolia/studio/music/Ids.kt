/*
 * Builds string ids from a prefix plus base-36 time, counter and random parts.
 */
package com.zenrolia.studio.music

object Ids {
    private var n = 0
    fun new(prefix: String = "t"): String =
        prefix + System.currentTimeMillis().toString(36) + (n++).toString(36) +
            (Math.random() * 1_000_000).toInt().toString(36)
}
