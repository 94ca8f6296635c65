/*
 * Draws a full-screen lock overlay that offers PIN entry when a PIN is stored in settings, plus a
 * fingerprint button that hands control straight to the caller's onUnlock. Typed text is filtered
 * to digits and kept in local state, and pressing Unlock asks MainActivity.instance to check it.
 * The field is marked as in error when that check fails.
 */
package com.zenrolia.studio

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.ui.common.PillButton

/**
 * onUnlock is wired only to the fingerprint button, because the PIN path goes through MainActivity
 * instead.
 */
@Composable
fun LockScreen(onUnlock: () -> Unit) {
    // Remembered only while this composable stays in composition, so the typed PIN is lost once
    // the lock screen is removed.
    val pinInput = remember { mutableStateOf("") }
    // Set by a failed unlock and cleared on the next edit, so the error outline shows only until
    // the user types again.
    val pinError = remember { mutableStateOf(false) }
    // Read on every recomposition rather than remembered; when no PIN is stored, the field and
    // Unlock button are left out and only the fingerprint option remains.
    val pinEnabled = SettingsStore.value.privacy.pin != null

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background, RectangleShape)
            // Swallow touches so nothing behind the lock screen can be reached.
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {},
            )
            .padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            Icons.Filled.Lock,
            contentDescription = null,
            modifier = Modifier.size(48.dp),
            tint = MaterialTheme.colorScheme.primary,
        )
        Spacer(Modifier.height(16.dp))
        Text("Wake is locked", style = MaterialTheme.typography.headlineSmall)
        Spacer(Modifier.height(24.dp))
        if (pinEnabled) {
            OutlinedTextField(
                value = pinInput.value,
                onValueChange = { raw ->
                    val filtered = StringBuilder()
                    for (ch in raw) {
                        // Every non-digit is dropped, so pasting "12-34ab5" keeps "12345"; the
                        // result is then cut to at most 8 characters, so ten digits keep only the
                        // first eight.
                        if (ch.isDigit()) filtered.append(ch)
                    }
                    pinInput.value = filtered.toString().substring(0, minOf(8, filtered.length))
                    pinError.value = false
                },
                label = { Text("PIN") },
                isError = pinError.value,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                singleLine = true,
            )
            Spacer(Modifier.height(12.dp))
            PillButton("Unlock", onClick = {
                val activity = MainActivity.instance
                if (activity != null && activity.unlockWithPin(pinInput.value)) {
                } else {
                    // Reached both when there is no activity instance and when unlockWithPin
                    // returns false.
                    pinError.value = true
                }
            })
            Spacer(Modifier.height(8.dp))
        }
        // Shown whether or not a PIN is set, and calls onUnlock directly.
        PillButton("Use fingerprint", secondary = true, onClick = onUnlock)
    }
}
