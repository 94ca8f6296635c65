package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

/** Animation reference: effect id and duration in microseconds. */
@Serializable
data class Anim(val id: String, val durUs: Long = 500_000)
