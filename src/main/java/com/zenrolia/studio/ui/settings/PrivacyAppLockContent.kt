/*
 * Builds the app-lock part of the privacy settings: the lock switch, a PIN row and, when a PIN
 * exists, a remove row. pinDialog is a flag shared with the caller, and the rows here only set it
 * to true to ask for the PIN dialog. bioOk picks the switch subtitle and decides what toggling and
 * PIN removal do.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.zenrolia.studio.data.PrivacySettings

class PrivacyAppLockContent(
    private val settings: PrivacySettings,
    private val bioOk: Boolean,
    private val pinDialog: MutableState<Boolean>) {

    @Composable
    fun Content() {
        // Example: with bioOk true and a PIN set, the subtitle ends with " — or your Wake PIN";
        // with bioOk false the "Set a PIN first" text is shown instead.
        Toggle("privacy.appLock", "Lock Wake", settings.appLock,
            if (bioOk) "Unlock with fingerprint, face or your screen lock" +
                if (settings.pin != null) " — or your Wake PIN" else ""
            else "Set a PIN first — no fingerprint or screen lock is set up",
            onChange = remember(settings) { { on: Boolean -> onAppLockToggled(on, settings, pinDialog, bioOk) } })
        SRow("privacy.pin",
            if (settings.pin == null) "Set a PIN" else "Change PIN",
            "Backup unlock code (4–8 digits)", { pinDialog.value = true })
        if (settings.pin != null) {
        // Without biometric unlock the lock is switched off together with the PIN.
        SRow(null, "Remove PIN", onClick = {
            set {
                it.copy(privacy = it.privacy.copy(
                    appLock = if (bioOk) it.privacy.appLock else false,
                    pin = null))
            }
        })
        }
    }

    companion object {
        // Turning the lock on with neither biometrics nor a PIN asks for a PIN first.
        fun onAppLockToggled(
            on: Boolean,
            settings: PrivacySettings,
            pinDialog: MutableState<Boolean>,
            bioOk: Boolean
        ) {
            // Turning the lock off always writes appLock = false; when the dialog opens instead,
            // appLock is left unchanged.
            if (on && !bioOk && settings.pin == null) pinDialog.value = true
            else set { it.copy(privacy = it.privacy.copy(appLock = on)) }
        }
    }
}
