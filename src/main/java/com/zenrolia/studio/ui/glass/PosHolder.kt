/*
 * Keeps one position, starting at zero, in snapshot state.
 */
package com.zenrolia.studio.ui.glass

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset

// Holds a position as snapshot state.
internal class PosHolder {
    var value: Offset by mutableStateOf(Offset(0f, 0f))
}
