/*
 * Shows the reset-all button; its click clears every setting, restores the icon, closes the reset
 * prompt via the shared flag, and toasts.
 */
package com.zenrolia.studio.ui.settings

import android.content.Context
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.zenrolia.studio.MainActivity
import com.zenrolia.studio.data.SettingsStore

@Composable
internal fun ResetAllButtonContent(ctx: Context, resetAll: MutableState<Boolean>) {
    // The click handler is remembered per context and reused across recompositions.
    Button(
        onClick = remember(ctx) { { resetAllSettings(resetAll, ctx) } },
    ) { Text("Reset all settings") }
}

// Restores every setting and the default app icon, then closes the reset prompt.
private fun resetAllSettings(resetAll: MutableState<Boolean>, context: Context) {
    SettingsStore.reset("all")
    MainActivity.setIcon(context, "Seafoam")
    // Clearing this flag closes the prompt, only after both reset calls have returned.
    resetAll.value = false
    toast(context, "All settings reset")
}
