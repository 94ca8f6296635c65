/*
 * Renders the audio defaults as two sliders over 0 to 1, each labelled as a percentage through
 * Fmt.pct. Every change goes through set, which copies the settings and their nested audio object
 * with a single field replaced.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.zenrolia.studio.data.AudioSettings
import com.zenrolia.studio.ui.common.Fmt

// ── Audio ────────────────────────────────────────────────────────────────────
// Content of the audio defaults group: denoise strength and beat sensitivity.
@Composable
internal fun ColumnScope.AudioDefaultsGroup(audio: AudioSettings) {
    SliderSetting(
        "audio.denoise", "Default denoise strength", audio.denoise,
        0f..1f, 0, { Fmt.pct(it) },
        onChange = { v -> set { it.copy(audio = it.audio.copy(denoise = v)) } },
    )
    // This slider differs from the one above only in which field the copy replaces.
    SliderSetting(
        "audio.beatSensitivity", "Beat detection sensitivity", audio.beatSensitivity,
        0f..1f, 0, { Fmt.pct(it) },
        onChange = { v -> set { it.copy(audio = it.audio.copy(beatSensitivity = v)) } },
    )
}
