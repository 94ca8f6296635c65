/*
 * Enumerates serializable job states, encoded by constant name, so renaming a constant breaks
 * previously stored data.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable
enum class JobState { Queued, Running, Paused, Done, Failed, Cancelled }
