/*
 * Draws the audio settings group: a default music volume slider and a keep-pitch toggle, read from
 * the AudioSettings this instance holds. invoke caches each formatter and change handler in the
 * composer's remembered slots, creating them only on the first pass, and passes them to
 * SliderSetting and Toggle. Changes go through set with a function that copies WakeSettings and
 * replaces one field of audio.
 */
package com.zenrolia.studio.ui.settings

import A.GroupScope
import U.Composer
import U.ComposerImpl
import com.zenrolia.studio.data.AudioSettings
import com.zenrolia.studio.data.WakeSettings
import com.zenrolia.studio.ui.common.Fmt

internal class AudioSection1(
    private val audio: AudioSettings,
) : Function3<GroupScope, Composer?, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: GroupScope,
        composer: Composer?,
        changed: Int,
    ) {
        // The same skip rule applies as in the other sections: the masked flags must equal 16 and
        // the composer must report skipping.
        if ((changed and 0x11) == 16) {
            val composer2 = composer as ComposerImpl
            if (composer2.skipping) {
                composer2.skipToGroupEnd()
                return
            }
        }
        val musicVolume = audio.musicVolume
        // Volume runs from 0.0 to 2.0, so Fmt.pct can be asked to format values above 1.0.
        val volumeRange = 0.0f..2.0f
        val impl = composer as ComposerImpl
        impl.startReplaceGroup(-2133146199)
        var volumeFmt: Any? = impl.rememberedValue()
        if (volumeFmt === Composer.Empty) {
            volumeFmt = { f: Float -> musicVolumeText(f) }
            impl.updateRememberedValue(volumeFmt)
        }
        impl.end(false)
        impl.startReplaceGroup(-2133145606)
        var onVolume: Any? = impl.rememberedValue()
        if (onVolume === Composer.Empty) {
            onVolume = { f: Float -> updateMusicVolume(f) }
            impl.updateRememberedValue(onVolume)
        }
        impl.end(false)
        SliderSetting(
            "audio.musicVolume",
            "Default music volume",
            musicVolume,
            volumeRange,
            0,
            volumeFmt as (Float) -> String,
            null,
            onVolume as (Float) -> Unit,
            impl,
            12779574,
            80,
        )
        val keepPitch = audio.keepPitch
        impl.startReplaceGroup(-2133140936)
        var onKeepPitch: Any? = impl.rememberedValue()
        if (onKeepPitch === Composer.Empty) {
            onKeepPitch = { z: Boolean -> updateKeepPitch(z) }
            impl.updateRememberedValue(onKeepPitch)
        }
        impl.end(false)
        Toggle(
            "audio.keepPitch",
            "Keep pitch when changing speed",
            keepPitch,
            null,
            false,
            onKeepPitch as (Boolean) -> Unit,
            impl,
            196662,
            24,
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
