/*
 * Draws the audio settings group: a default music volume slider and a keep-pitch toggle, read from
 * the AudioSettings this instance holds. invoke caches each formatter and change handler in the
 * composer's remembered slots, creating them only on the first pass, and passes them to
 * SliderSetting and Toggle. Changes go through set with a function that copies WakeSettings and
 * replaces one field of audio.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zenrolia.studio.data.AudioSettings
import com.zenrolia.studio.data.WakeSettings
import com.zenrolia.studio.ui.common.Fmt

internal class AudioSection1(
    private val audio: AudioSettings,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        val musicVolume = audio.musicVolume
        // Volume runs from 0.0 to 2.0, so Fmt.pct can be asked to format values above 1.0.
        val volumeRange = 0.0f..2.0f
        val volumeFmt = remember { { f: Float -> musicVolumeText(f) } }
        val onVolume = remember { { f: Float -> updateMusicVolume(f) } }
        SliderSetting(
            "audio.musicVolume",
            "Default music volume",
            musicVolume,
            volumeRange,
            0,
            volumeFmt,
            null,
            onVolume,
        )
        val keepPitch = audio.keepPitch
        val onKeepPitch = remember { { z: Boolean -> updateKeepPitch(z) } }
        Toggle(
            "audio.keepPitch",
            "Keep pitch when changing speed",
            keepPitch,
            null,
            true,
            onKeepPitch,
        )
    }

    companion object {
        private fun musicVolumeText(f: Float): String = Fmt.pct(f)

        private fun updateMusicVolume(f: Float) {
            set { musicVolumeCopy(f, it) }
        }

        /**
         * Stores the slider value unrounded; the two nested copy calls replace only musicVolume
         * and keep every other audio and top-level field.
         */
        private fun musicVolumeCopy(
            f: Float,
            it: WakeSettings,
        ): WakeSettings =
            it.copy(
                audio = it.audio.copy(musicVolume = f),
            )

        private fun updateKeepPitch(z: Boolean) {
            set { keepPitchCopy(z, it) }
        }

        /**
         * Replaces only keepPitch in audio, leaving musicVolume and all other settings as they
         * were.
         */
        private fun keepPitchCopy(
            z: Boolean,
            it: WakeSettings,
        ): WakeSettings =
            it.copy(
                audio = it.audio.copy(keepPitch = z),
            )
    }
}
