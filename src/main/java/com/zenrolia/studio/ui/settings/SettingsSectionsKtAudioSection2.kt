/*
 * Renders the ducking controls of the audio group as a composable run on ColumnScope, reading each current
 * value from the held AudioSettings. Each change hands set a function that copies the settings and
 * replaces only one audio field.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.zenrolia.studio.data.AudioSettings
import kotlin.math.roundToInt

// Ducking controls shown inside the audio settings group.
internal class SettingsSectionsKtAudioSection2(private val settings: AudioSettings) {
    @Composable
    operator fun invoke(groupScope: ColumnScope) {
        Toggle("audio.duckDefault", "Ducking on by default", settings.duckDefault, "Music dips under voiceover and clip audio") { v ->
            set { it.copy(audio = it.audio.copy(duckDefault = v)) }
        }
        // Rounding before storing keeps the level in whole decibels, so a drag to -12.6 saves
        // -13.0.
        SliderSetting("audio.duckDb", "Duck by", settings.duckDb, -30.0f..0.0f, format = { "${it.roundToInt()} dB" }) { v ->
            set { it.copy(audio = it.audio.copy(duckDb = v.roundToInt().toFloat())) }
        }
        // Attack and release are stored as whole milliseconds, so the slider's float is rounded
        // first: 250.4 saves 250.
        SliderSetting("audio.duckAttack", "Attack", settings.duckAttack.toFloat(), 20.0f..1000.0f, format = { "${it.roundToInt()} ms" }) { v ->
            set { it.copy(audio = it.audio.copy(duckAttack = v.roundToInt())) }
        }
        SliderSetting("audio.duckRelease", "Release", settings.duckRelease.toFloat(), 50.0f..3000.0f, format = { "${it.roundToInt()} ms" }) { v ->
            set { it.copy(audio = it.audio.copy(duckRelease = v.roundToInt())) }
        }
    }
}
