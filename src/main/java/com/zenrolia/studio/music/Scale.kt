/*
 * Serializable song scales: a label and the semitone steps above the key root. chordScale is the
 * scale whose own notes harmonise chords and number the degrees.
 */
package com.zenrolia.studio.music

import kotlinx.serialization.Serializable

@Serializable
enum class Scale(val label: String, val steps: List<Int>) {
    Major("Major", listOf(0, 2, 4, 5, 7, 9, 11)),
    Minor("Minor", listOf(0, 2, 3, 5, 7, 8, 10));

    val chordScale: List<Int> get() = steps
}
