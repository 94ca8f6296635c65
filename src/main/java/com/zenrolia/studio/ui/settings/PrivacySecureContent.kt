/*
 * Shows a single switch for the privacy secure flag, read from the constructor's settings;
 * flipping it calls onSecureToggled, which replaces only privacy.secure through set.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.runtime.Composable
import com.zenrolia.studio.data.PrivacySettings

class PrivacySecureContent(private val settings: PrivacySettings) {

    @Composable
    fun Content() {
        Toggle("privacy.secure", "Hide app preview in recent apps", settings.secure,
            "Also blocks screenshots and screen recording of Wake", onChange = { onSecureToggled(it) })
    }

    companion object {
        fun onSecureToggled(value: Boolean) {
            set { it.copy(privacy = it.privacy.copy(secure = value)) }
        }
    }
}
