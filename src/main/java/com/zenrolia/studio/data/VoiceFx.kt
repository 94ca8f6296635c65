/*
 * Pairs a voice effect's string id with its display name.
 */
package com.zenrolia.studio.data

data class VoiceFx(val id: String, val name: String)
