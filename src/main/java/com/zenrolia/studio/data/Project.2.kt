/*
 * Holds the microsecond time unit and short random id generation.
 */
package com.zenrolia.studio.data

import java.util.UUID

const val SEC = 1_000_000L

/** Short unique id. */
fun newId(): String = UUID.randomUUID().toString().replace("-", "").take(12)
