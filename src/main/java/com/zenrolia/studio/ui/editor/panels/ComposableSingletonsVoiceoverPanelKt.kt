/*
 * Icons for two voiceover controls, retaking a recording and listening back, each named by its
 * content description so screen readers can announce it.
 */
package com.zenrolia.studio.ui.editor.panels

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/** Compose-compiler stable-lambda holder for [VoiceoverPanelKt]. */
internal object `ComposableSingletons$VoiceoverPanelKt` {
    internal var lambda_1: @Composable () -> Unit = {
        Icon(P.e_2.j(), contentDescription = "Retake")
    }

    internal var lambda_2: @Composable () -> Unit = {
        Icon(P.f_2.h(), contentDescription = "Listen back")
    }
}
