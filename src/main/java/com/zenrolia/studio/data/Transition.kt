package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

/** A transition by id with its duration in microseconds. */
@Serializable
data class Transition(
    val id: String,
    val durUs: Long = 500_000L
)
