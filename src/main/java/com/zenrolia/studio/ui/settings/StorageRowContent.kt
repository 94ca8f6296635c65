/*
 * Draws one storage row as a colored dot, plus a Clear button when a clear action is given; the
 * button launches clear-and-refresh in the given scope.
 */
package com.zenrolia.studio.ui.settings

import android.content.Context
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun storageRowContent(colors: List<Color>, i: Int, clear: (() -> Unit)?, scope: CoroutineScope, ctx: Context, label: String, refresh: MutableIntState) =
    Row(verticalAlignment = Alignment.CenterVertically) {
        // colors must hold an entry at index i, or this throws IndexOutOfBoundsException.
        Dot(colors[i], 14)
        // A null clear hides the button, leaving only the dot, and label then appears only in the
        // toast.
        if (clear != null) {
            TextButton(onClick = { scope.launch { clearStorageAndRefresh(ctx, label, clear, refresh) } }) {
                Text("Clear")
            }
        }
    }
