/*
 * Renders the recording controls of the audio group as a composable run on ColumnScope, with each control
 * showing a value from the held AudioSettings. On change, each control hands set a function that
 * copies the settings and replaces a single audio field, leaving the rest untouched.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.zenrolia.studio.data.AudioSettings
import com.zenrolia.studio.data.Mic

// Recording controls shown inside the audio settings group.
internal class SettingsSectionsKtAudioSection3(private val settings: AudioSettings) {
    @Composable
    operator fun invoke(groupScope: ColumnScope) {
        Toggle("audio.holdToRecord", "Hold to record", settings.holdToRecord, "Otherwise tap to start and tap to stop") { v ->
            set { it.copy(audio = it.audio.copy(holdToRecord = v)) }
        }
        // Countdown options are 0, 3 and 5 seconds, and 0 is labelled Off rather than 0 s.
        Choice("audio.countdown", "Countdown", listOf(0, 3, 5), settings.countdown, { if (it == 0) "Off" else "$it s" }) { v ->
            set { it.copy(audio = it.audio.copy(countdown = v)) }
        }
        Toggle("audio.mutePreviewRec", "Mute preview while recording", settings.mutePreviewRec) { v ->
            set { it.copy(audio = it.audio.copy(mutePreviewRec = v)) }
        }
        Toggle("audio.denoiseVoiceover", "Denoise new takes", settings.denoiseVoiceover, "Applies the default denoise strength to each voiceover") { v ->
            set { it.copy(audio = it.audio.copy(denoiseVoiceover = v)) }
        }
        Toggle("audio.duckOnVoiceover", "Lower music under the first voiceover", settings.duckOnVoiceover, "Turns on ducking for music when you record your first take") { v ->
            set { it.copy(audio = it.audio.copy(duckOnVoiceover = v)) }
        }
        // Every Mic entry is offered in declaration order, each shown by its label.
        Choice("audio.mic", "Microphone", Mic.entries, settings.mic, { it.label }) { v ->
            set { it.copy(audio = it.audio.copy(mic = v)) }
        }
        // Only two rates are offered, and any value other than 44100 is labelled 48 kHz.
        Choice("audio.sampleRate", "Sample rate", listOf(44100, 48000), settings.sampleRate, { if (it == 44100) "44.1 kHz" else "48 kHz" }) { v ->
            set { it.copy(audio = it.audio.copy(sampleRate = v)) }
        }
    }
}
